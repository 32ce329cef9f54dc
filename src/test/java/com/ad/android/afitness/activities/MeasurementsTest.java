/*
 * Drives the weight monitor and BMI screens through Robolectric and checks the saved measurements,
 * list rows, toasts and charts, along with the unit conversions behind them. Each activity test
 * first answers the first-run question with a unit system, then opens the section list and follows
 * a footer tab to the screen. The helpers below read a list row, open a row's delete dialog, or
 * open the chart of what was saved. Values are stored in pounds and feet and shown converted to
 * the chosen system.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.R;
import com.ad.android.afitness.logic.MeasurementManager;
import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.entities.Measurement;
import com.ad.android.afitness.model.vo.MeasurementType;
import com.ad.android.afitness.model.vo.UnitSystem;

import org.achartengine.GraphicalActivity;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

public class MeasurementsTest extends AppTest {

	/**
	 * Builds the row at the given position through the list's adapter, with no view to recycle,
	 * and reads its value text. Both the weight list and the BMI list fill this same value view,
	 * and MoreTest calls this helper too.
	 */
	static String rowValue(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.measurement_weight_value)).getText().toString();
	}

	/**
	 * Clicks the delete control of a freshly built row and checks that a confirmation dialog
	 * appears. Nothing is removed until the caller answers the dialog with confirm.
	 */
	void delete(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		list.getAdapter().getView(position, null, list).findViewById(R.id.adapter_editable_simple_delete).performClick();
		assertEquals("Would you like to delete this record?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	/**
	 * Taps the header's second action and returns the dataset that the chart screen received as a
	 * serializable extra, so points can be counted without drawing anything.
	 */
	XYMultipleSeriesDataset chart(Activity from) {
		click(from, R.id.header_image_action_2);
		GraphicalActivity chart = next(from, GraphicalActivity.class);
		return (XYMultipleSeriesDataset) chart.getIntent().getSerializableExtra("dataset");
	}

	@Test
	public void weightMonitorAddsListsDeletesAndCharts() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		SectionListActivity sections = startSections();
		tab(sections, 3);
		WMActivity wm = next(sections, WMActivity.class);
		// With no measurements yet the empty view is visible, and asking for a chart is refused
		// with a toast instead of opening one.
		assertEquals(View.VISIBLE, wm.findViewById(R.id.wm_list_empty).getVisibility());
		click(wm, R.id.header_image_action_2);
		assertEquals("Please, add logs first", ShadowToast.getTextOfLatestToast());

		// A non-numeric weight is rejected and nothing is saved. The two valid saves that follow
		// put the newest value, 79, first in both the list and the manager's results.
		type(wm, R.id.wm_weight, "heavy");
		click(wm, R.id.wm_save);
		assertEquals("Type correct weight", ShadowToast.getTextOfLatestToast());
		for (String kg : new String[] { "80", "79" }) {
			type(wm, R.id.wm_weight, kg);
			click(wm, R.id.wm_save);
		}
		assertEquals("Weight was added", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, wm.findViewById(R.id.wm_list_empty).getVisibility());
		assertEquals("79 kg", rowValue(wm, R.id.wm_list, 0));
		List<Measurement> stored = data().getMeasurementManager().getAll(MeasurementType.WEIGHT);
		// Kilograms are stored as pounds: 79 / 0.454 ≈ 174.01. The date is kept as today's date in
		// MM.dd.yyyy text.
		assertEquals(79 / 0.454f, stored.get(0).getFvalue(), 0.01);
		assertEquals(DateFormat.format("MM.dd.yyyy", new Date()).toString(), stored.get(0).getDate());

		XYMultipleSeriesDataset dataset = chart(wm);
		// Both saves are charted, and the first point reads 79, in the unit shown on screen.
		assertEquals(2, dataset.getSeriesAt(0).getItemCount());
		assertEquals(79, dataset.getSeriesAt(0).getY(0), 0.01);

		// a new visit lists the newest first and prefills the weight of the last 4 hours
		WMActivity again = start(WMActivity.class, wm.getIntent());
		assertEquals("79 kg", rowValue(again, R.id.wm_list, 0));
		assertEquals("79", text(again, R.id.wm_weight));

		// Declining keeps both records. Confirming removes the newest and leaves the 80 kg row on
		// top, and removing that one brings the empty view back.
		delete(again, R.id.wm_list, 0);
		confirm(false);
		assertEquals(2, data().getMeasurementManager().getAll(MeasurementType.WEIGHT).size());
		delete(again, R.id.wm_list, 0);
		confirm(true);
		assertEquals(1, data().getMeasurementManager().getAll(MeasurementType.WEIGHT).size());
		assertEquals("80 kg", rowValue(again, R.id.wm_list, 0));
		delete(again, R.id.wm_list, 0);
		confirm(true);
		assertEquals(View.VISIBLE, again.findViewById(R.id.wm_list_empty).getVisibility());
	}

	@Test
	public void bmiIsFourPointEightEightPoundsPerSquareFoot() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		SectionListActivity sections = startSections();
		tab(sections, 4);
		BMIActivity bmi = next(sections, BMIActivity.class);
		// A height of zero and a non-numeric height are both refused with the same toast.
		type(bmi, R.id.bmi_weight, "150");
		type(bmi, R.id.bmi_growth, "0");
		click(bmi, R.id.bmi_save);
		assertEquals("Type correct Weight and Growth", ShadowToast.getTextOfLatestToast());
		type(bmi, R.id.bmi_growth, "tall");
		click(bmi, R.id.bmi_save);
		assertEquals("Type correct Weight and Growth", ShadowToast.getTextOfLatestToast());
		type(bmi, R.id.bmi_growth, "5.5");
		click(bmi, R.id.bmi_save);
		assertEquals("BMI was added", ShadowToast.getTextOfLatestToast());
		// Imperial input gives 4.88 × 150 / (5.5 × 5.5) = 732 / 30.25 ≈ 24.198, which the list
		// shows rounded as 24.2.
		assertEquals("24.2 bmi", rowValue(bmi, R.id.bmi_list, 0));
		assertEquals(4.88f * 150 / (5.5f * 5.5f), data().getMeasurementManager().getAll(MeasurementType.BMI).get(0).getFvalue(), 0.001);

		// metric input is converted to pounds and feet first
		prefs().edit().putString("C_MEASURING_SYSTEM", "METRIC").commit();
		BMIActivity metric = start(BMIActivity.class, bmi.getIntent());
		// The previous BMI inputs come back converted for display: 5.5 ft × 30.48 = 167.64 cm and
		// 150 lb × 0.454 = 68.1 kg.
		assertEquals("167.64", text(metric, R.id.bmi_growth));
		assertEquals("68.1", text(metric, R.id.bmi_weight));
		type(metric, R.id.bmi_weight, "70");
		type(metric, R.id.bmi_growth, "175");
		click(metric, R.id.bmi_save);
		// 70 kg becomes 154.19 lb and 175 cm becomes 5.742 ft, so 4.88 × 154.19 / 32.96 ≈ 22.83,
		// which is the value the new top row shows.
		float lb = 70 / 0.454f, ft = 175 / 30.48f;
		assertEquals(4.88f * lb / (ft * ft), data().getMeasurementManager().getAll(MeasurementType.BMI).get(0).getFvalue(), 0.001);
		assertEquals("22.83 bmi", rowValue(metric, R.id.bmi_list, 0));
		// The chart holds both BMI records, the imperial one and the metric one.
		assertEquals(2, chart(metric).getSeriesAt(0).getItemCount());

		// Position 1 is the older, imperial record, because the newest sits at position 0.
		delete(metric, R.id.bmi_list, 1);
		confirm(true);
		assertEquals(1, data().getMeasurementManager().getAll(MeasurementType.BMI).size());
	}

	@Test
	public void weightIsPrefilledOnlyWithinFourHours() {
		// One hour is 3,600,000 ms. The saved timestamp is written as dd-MM-yyyy hh:mm:ss aa text,
		// first three hours back and then five hours back, to bracket the prefill window.
		long hour = 60 * 60 * 1000L;
		prefs().edit().putFloat("C_WEIGHT", 150f).putString("C_DATE",
				DateFormat.format("dd-MM-yyyy hh:mm:ss aa", new Date(System.currentTimeMillis() - 3 * hour)).toString()).commit();
		assertEquals(150f, MeasurementManager.getWeight(prefs()), 0.001);
		prefs().edit().putString("C_DATE",
				DateFormat.format("dd-MM-yyyy hh:mm:ss aa", new Date(System.currentTimeMillis() - 5 * hour)).toString()).commit();
		assertNull(MeasurementManager.getWeight(prefs()));
		// With the date cleared, neither a weight nor a growth is returned.
		prefs().edit().putString("C_DATE", "").commit();
		assertNull(MeasurementManager.getWeight(prefs()));
		assertNull(MeasurementManager.getGrowth(prefs()));
	}

	@Test
	public void unitsConvertBothWays() {
		// The metric view of 100 lb is 100 × 0.454 = 45.4 kg. Each pair of conversions round-trips
		// to its input within 0.001.
		UnitConverter metric = UnitConverter.createInstance("METRIC");
		assertEquals(100f, metric.convWeightToDB(metric.fconvWeightToView(100f)), 0.001);
		assertEquals(45.4f, metric.fconvWeightToView(100f), 0.001);
		assertEquals(10f, metric.convDistanceToDB(metric.fconvDistanceToView(10f)), 0.001);
		// Converting distance for storage takes kilometres to miles, so 10 gives 6.21. Height
		// shows 6 ft as 6 × 30.48 = 182.88 cm.
		assertEquals(6.21f, metric.convDistanceToDB(10f), 0.001);
		assertEquals(6f, metric.convHeightToDB(metric.fconvHeightToView(6f)), 0.001);
		assertEquals("182.88", metric.convHeightToView(6f));
		assertEquals("km", metric.getDistancePostfix());
		UnitConverter imperial = UnitConverter.createInstance("IMPERIAL");
		// Imperial conversions leave values unchanged, and a weight of 100 is shown with no
		// decimals.
		assertEquals(100f, imperial.convWeightToDB(100f), 0.001);
		assertEquals("100", imperial.convWeightToView(100f));
		assertEquals("ft", imperial.getHeightPostfix());
		// A blank system name yields no unit system.
		assertEquals(UnitSystem.NONE, UnitConverter.createInstance("").getCurrentSystem());
	}
}
