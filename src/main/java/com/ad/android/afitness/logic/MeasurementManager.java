/*
 * Queries measurements by type and reads the user's stored growth and weight from
 * SharedPreferences. The static helpers return null instead of a value when nothing usable is
 * stored.
 */
package com.ad.android.afitness.logic;

import android.content.SharedPreferences;

import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.dao.IMeasurementDAO;
import com.ad.android.afitness.model.entities.Measurement;
import com.ad.android.afitness.model.vo.MeasurementType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MeasurementManager extends ABaseEntityManager<Measurement, Integer>{
	
	public MeasurementManager(IDAO<Measurement, Integer> dao) {
		super(dao);
	}
	
	public List<Measurement> getAll(MeasurementType type) {
		// The DAO receives the type's string form as its key.
		return ((IMeasurementDAO)dao).getAll(type.toString());
	}
	
	public static Float getGrowth(SharedPreferences settings) {
		float growth = settings.getFloat(Config.C_GROWTH, -1f);
		// A missing key yields the default of -1. That default, and any zero or negative stored
		// value, all become null.
		return growth>0?new Float(growth):null;
	}
	
	public static Float getWeight(SharedPreferences settings) {
		try {
			float weight = settings.getFloat(Config.C_WEIGHT, -1f);
			String dateStr = settings.getString(Config.C_DATE, "");
			
			SimpleDateFormat df = new SimpleDateFormat(Config.C_DATE_FORMAT);
			// An empty stored date cannot be parsed. It throws ParseException, so getWeight
			// returns null.
			Date date = df.parse(dateStr);
			Date now = new Date();
			// This is the age of the stored weight in milliseconds, and it is compared with
			// Config.C_WEIGHT_ACTUAL_PERIOD.
			long timeDiff = now.getTime() - date.getTime();
			// approve only if date <4hour old
			if(timeDiff < Config.C_WEIGHT_ACTUAL_PERIOD)
				return weight>0?new Float(weight):null;
			else
				return null;
			
		} catch (ParseException e) {
			return null;
		}
	}
}
