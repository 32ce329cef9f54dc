/*
 * Builds an AChartEngine time-chart intent with a single series that plots a list of measurements
 * of one type against their dates. getTitles returns only the type's text, so each loop in execute
 * runs once. That one pass pairs the dates from getX with the values from getY and adds one color
 * and one point style.
 */
package com.ad.android.afitness.charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.entities.Measurement;
import com.ad.android.afitness.model.vo.MeasurementType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;

public class MeasurementChart extends AChart {

	private List<Measurement> measuring;
	private MeasurementType type;

	public MeasurementChart(MeasurementType type, List<Measurement> mes) {
		super();
		this.measuring = mes;
		this.type = type;
	}

	public String getName() {
		return "Execution of " + type;
	}

	public String getDesc() {
		return type.toString();
	}

	private String[] getTitles() {
		return new String[] { type.toString() };
	}

	private Date[] getX() {
		Date[] x = new Date[measuring.size()];
		for (Measurement ee : measuring) {
			x[measuring.indexOf(ee)] = ee.getJDate();
		}
		return x;
	}

	/**
	 * The key parameter is ignored; the conversion choice depends only on the chart's type field.
	 */
	private Double[] getY(String key) {
		Double[] y = new Double[measuring.size()];
		for (Measurement ee : measuring) {
			// Only weight measurements go through the unit converter to display units; every other
			// type plots its stored value unchanged.
			if (type.equals(MeasurementType.WEIGHT)) {
				y[measuring.indexOf(ee)] = (double) UnitConverter.getInstance()
						.fconvWeightToView(ee.getFvalue());
			} else {
				y[measuring.indexOf(ee)] = (double) ee.getFvalue();
			}
		}
		return y;
	}

	private int getLineColor(String key) {
		return Color.RED;
	}

	private PointStyle getLinePointStyle(String key) {
		return PointStyle.CIRCLE;
	}

	public Intent execute(Context context) {
		String[] titles = getTitles();
		List<Date[]> x = new ArrayList<Date[]>();
		for (int i = 0; i < titles.length; i++) {
			x.add(getX());
		}
		List<Double[]> values = new ArrayList<Double[]>();
		for (int i = 0; i < titles.length; i++) {
			values.add(getY(titles[i]));
		}
		int[] colors = new int[titles.length];
		for (int i = 0; i < titles.length; i++) {
			colors[i] = getLineColor(titles[i]);
		}
		PointStyle[] styles = new PointStyle[titles.length];
		for (int i = 0; i < titles.length; i++) {
			styles[i] = getLinePointStyle(titles[i]);
		}

		// The pattern labels the date axis with day, abbreviated month, 12-hour hour and AM/PM
		// marker.
		Intent intent = ChartFactory.getTimeChartIntent(context,
				buildDataset(titles, x, values),
				buildRenderer(colors, styles), "dd MMM hh a");

		return intent;
	}

}
