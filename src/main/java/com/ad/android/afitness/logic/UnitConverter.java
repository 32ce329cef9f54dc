/*
 * Process-wide converter between stored values and the chosen display unit system: stored heights
 * are in feet, weights in pounds and distances in miles, converted only when the system is METRIC
 * and passed through otherwise. createInstance builds a fresh instance that getInstance then
 * returns; getInstance returns null until createInstance has run.
 */
package com.ad.android.afitness.logic;

import android.util.Log;

import com.ad.android.afitness.model.vo.UnitSystem;

import java.text.DecimalFormat;

public class UnitConverter {
	private UnitSystem currentSystem = UnitSystem.IMPERIAL;
	/**
	 * Formats to at most two decimals without trailing zeros, e.g. 1.5 gives "1.5" and 72.0 gives
	 * "72".
	 */
	DecimalFormat formatter = new DecimalFormat("#.##");
	
	private static UnitConverter instance;
	
	private UnitConverter(UnitSystem us) {
		this.currentSystem = us;
		Log.i("log", "UnitConverter createInstance init aprroved" + us.toString());
	}
	
	public UnitSystem getCurrentSystem() {
		return currentSystem;
	}
	
	public static UnitConverter getInstance() {
		return instance;
	}
	
	public static UnitConverter createInstance(String s) {
		if(s.equals(UnitSystem.IMPERIAL.toString()))
		{
			createInstance(UnitSystem.IMPERIAL);
		} else if (s.equals(UnitSystem.METRIC.toString()))
		{
			createInstance(UnitSystem.METRIC);
		} else 
		{
			// Any other string, including a lowercase name, selects NONE, which behaves like
			// IMPERIAL in every conversion and postfix.
			createInstance(UnitSystem.NONE);
		}

		return instance;
	}
	
	public static UnitConverter createInstance(UnitSystem us) {
		Log.i("log", "UnitConverter createInstance init " + us.toString());

		instance = new UnitConverter(us);
		
		return instance;
	}
	
	// Height conversions
	
	public String convHeightToView(float val)
	{
		return formatter.format(fconvHeightToView(val));
	}
	
	public float fconvHeightToView(float val)
	{
		// Feet to centimetres: 6 ft times 30.48 gives 182.88.
		return currentSystem.equals(UnitSystem.METRIC) ? val * 30.48f : val;
	}
	
	// Weight conversions
	public String convWeightToView(float val)
	{
		return formatter.format(fconvWeightToView(val));
	}
	
	public float fconvWeightToView(float val)
	{
		return currentSystem.equals(UnitSystem.METRIC) ? val * 0.454f : val;
	}
	
	public String convDistanceToView(float val)
	{
		return formatter.format(fconvDistanceToView(val));
	}	
	
	public float fconvDistanceToView(float val)
	{
		// Miles to kilometres by dividing by 0.621: 10 miles shows as about 16.1.
		return currentSystem.equals(UnitSystem.METRIC) ? val / 0.621f  : val;
	}
	
	// Distance conversions
	
	public float convDistanceToDB(float val)
	{
		return currentSystem.equals(UnitSystem.METRIC) ? val *  0.621f : val;
	}	
	
	// Height conversions
	
	public float convHeightToDB(float val)
	{
		return currentSystem.equals(UnitSystem.METRIC) ? val / 30.48f : val;
	}
	
	// Weight conversions
	
	public float convWeightToDB(float val)
	{
		// Inverse of fconvWeightToView: 45.4 kg becomes 100 lb.
		return currentSystem.equals(UnitSystem.METRIC) ? val / 0.454f : val;
	}
	
	public String getWeightPostfix() {
		return currentSystem.equals(UnitSystem.METRIC) ?  "kg" : "lb";
	}
	
	public String getDistancePostfix() {
		return currentSystem.equals(UnitSystem.METRIC) ?  "km" : "miles";
	}
	
	public String getHeightPostfix() {
		return currentSystem.equals(UnitSystem.METRIC) ?  "sm" : "ft";
	}

}
