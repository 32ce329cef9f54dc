/*
 * Builds an AChartEngine time-chart intent that plots an exercise's recorded executions against
 * their dates. getTitles picks one series title for each quantity the exercise's execution type
 * measures. execute then passes each title as the key that getY and getLineColor branch on, so the
 * title strings also serve as series identifiers. Dates come from getX and values from getY, each
 * in the order of the executions list.
 */
package com.ad.android.afitness.charts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.chart.PointStyle;

public class ExerciseChart extends AChart {

	private List<ExerciseExecution> executions;
	private Exercise exercise;
	private final String REPEATS = "Repeats";
	/**
	 * The unit postfix is read from the UnitConverter singleton once per instance, so the label
	 * keeps the units current at construction, while getY converts values at chart time.
	 */
	private final String WEIGHT = "Weight ("
			+ UnitConverter.getInstance().getWeightPostfix() + ")";
	private final String DISTANCE = "Distance ("
			+ UnitConverter.getInstance().getDistancePostfix() + ")";
	private final String TIME = "Time (m)";

	public ExerciseChart(Exercise exercise, List<ExerciseExecution> ex) {
		super();
		this.executions = ex;
		this.exercise = exercise;
	}

	public String getName() {
		return "Execution of " + exercise.getName();
	}

	public String getDesc() {
		return exercise.getDescription();
	}

	private String[] getTitles() {
		ArrayList<String> list = new ArrayList<String>();
		// Repetitions and weight-with-repetitions are exclusive, but distance and time are each
		// added independently, so a timed weight-and-repetitions exercise yields three series:
		// repeats, weight, time.
		if (exercise.isExecutionTypeRepetitions()) {
			list.add(REPEATS);
		} else if (exercise.isExecutionTypeWeightAndRepetitions()) {
			list.add(REPEATS);
			list.add(WEIGHT);
		}
		if (exercise.isExecutionTypeDistance()) {
			list.add(DISTANCE);
		}
		if (exercise.isExecutionTypeTime()) {
			list.add(TIME);
		}
		String[] res = new String[list.size()];
		for (String title : list) {
			res[list.indexOf(title)] = title;
		}
		return res;
	}

	private Date[] getX() {
		Date[] x = new Date[executions.size()];
		for (ExerciseExecution ee : executions) {
			x[executions.indexOf(ee)] = ee.getDate();
		}
		return x;
	}

	private Double[] getY(String key) {
		Double[] y = new Double[executions.size()];
		for (ExerciseExecution ee : executions) {
			// A key matching none of the four titles leaves this slot null.
			Double val = null;
			if (REPEATS.equals(key)) {
				val = (double) ee.getRepetition();
			} else if (WEIGHT.equals(key)) {
				// Weight and distance are converted to display units; repetitions and time are
				// plotted as stored.
				val = (double) UnitConverter.getInstance().fconvWeightToView(ee.getWeight());
			} else if (TIME.equals(key)) {
				val = (double) ee.getTime();
			} else if (DISTANCE.equals(key)) {
				val = (double) UnitConverter.getInstance().fconvDistanceToView(ee.getDistance());
			}
			y[executions.indexOf(ee)] = val;
		}
		return y;
	}

	private int getLineColor(String key) {
		int i = Color.WHITE;
		if (REPEATS.equals(key)) {
			i = Color.RED;
		} else if (WEIGHT.equals(key)) {
			i = Color.BLUE;
		} else if (TIME.equals(key)) {
			i = Color.GREEN;
		} else if (DISTANCE.equals(key)) {
			i = Color.WHITE;
		}
		return i;
	}

	private PointStyle getLinePointStyle(String key) {
		if (REPEATS.equals(key)) {
			return PointStyle.CIRCLE;
		} else {
			return PointStyle.CIRCLE;
		}
	}

	public Intent execute(Context context) {
		String[] titles = getTitles();
		List<Date[]> x = new ArrayList<Date[]>();
		// Each series gets its own date array from getX, all holding the same dates; the arrays
		// built below stay parallel, with index i describing titles[i].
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
