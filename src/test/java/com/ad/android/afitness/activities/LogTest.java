/*
 * Tests the logging side end to end: the execution screen's inputs for weight and reps, reps,
 * distance, time and the countdown timer, then the charts drawn from logs, then the log calendar
 * with its day and last-days lists. Logs are entered through the screens or inserted directly
 * through data(). Results are checked both as database rows and as the text shown. The metric
 * tests confirm that entered values are converted before storing and converted back for display.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Vibrator;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.model.vo.ExerciseExecutionType;
import com.ad.android.afitness.model.vo.UnitSystem;
import com.ad.android.afitness.tasks.StopWatch;
import com.ad.android.afitness.tasks.handlers.StopWatchCallbacksHandler;
import com.ad.android.afitness.view.CalendarView;
import com.ad.android.afitness.view.vo.Day;

import org.achartengine.GraphicalActivity;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogTest extends AppTest {

	/**
	 * Loads the exercise by id and shows it. It then taps execute and returns the execution screen
	 * that this started, with the exercise in its "exercise" extra.
	 */
	ExerciseExecutionActivity openLog(SectionListActivity sections, int exerciseId) {
		Exercise exercise = data().getExerciseManager().get(exerciseId);
		ExerciseActivity screen = start(ExerciseActivity.class, new Intent(sections, ExerciseActivity.class).putExtra("exercise", exercise));
		click(screen, R.id.exercise_execute);
		return next(screen, ExerciseExecutionActivity.class);
	}

	int visible(Activity activity, int id) {
		return activity.findViewById(id).getVisibility();
	}

	/**
	 * Bench Press, id 1, shows the weight-and-reps input only, plus the empty-list label. An empty
	 * entry is rejected, and so is a non-numeric weight.
	 */
	@Test
	public void exerciseLogStoresValuesInDatabaseUnitsNewestFirst() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		SectionListActivity sections = startSections();
		ExerciseExecutionActivity bench = openLog(sections, 1);
		assertEquals("Execution \"Bench Press\" exercise", title(bench));
		assertEquals(View.VISIBLE, visible(bench, R.id.ee_weight_repetition));
		assertEquals(View.GONE, visible(bench, R.id.ee_repetition));
		assertEquals(View.VISIBLE, visible(bench, R.id.exercise_execution_list_empty));

		click(bench, R.id.template_execution_repetition_weight_submit);
		assertEquals("Input data is not valid", ShadowToast.getTextOfLatestToast());
		type(bench, R.id.template_execution_repetition_weight_reps, "10");
		type(bench, R.id.template_execution_repetition_weight_weight, "abc");
		click(bench, R.id.template_execution_repetition_weight_submit);
		assertEquals("Input data is not valid", ShadowToast.getTextOfLatestToast());

		// Inserted one day earlier (86400000 ms), so the log entered next must come first in
		// getAll(1, 1).
		ExerciseExecution older = new ExerciseExecution();
		older.setExerciseId(1);
		older.setUserId(1);
		older.setCreated(System.currentTimeMillis() - 86400000L);
		older.setExecutionType(ExerciseExecutionType.REPETITIONS);
		data().getExerciseExecutionManager().insert(older);

		type(bench, R.id.template_execution_repetition_weight_weight, "50");
		type(bench, R.id.template_execution_repetition_weight_note, "easy");
		click(bench, R.id.template_execution_repetition_weight_submit);
		assertEquals("Log added", ShadowToast.getTextOfLatestToast());
		List<ExerciseExecution> logs = data().getExerciseExecutionManager().getAll(1, 1);
		assertEquals(2, logs.size());
		// With the metric system, the entered 50 is stored as 50 / 0.454 ≈ 110.13. The row
		// converts it back and shows "50 kg", and the weight field keeps 50 for the next entry.
		assertEquals(50 / 0.454f, logs.get(0).getWeight(), 0.01);
		assertEquals("easy", logs.get(0).getNote());
		assertEquals(View.GONE, visible(bench, R.id.exercise_execution_list_empty));
		ListView list = (ListView) bench.findViewById(R.id.exercise_execution_list);
		View newest = list.getAdapter().getView(0, null, list);
		assertEquals("10 reps x 50 kg", ((TextView) newest.findViewById(R.id.exercise_execution_text)).getText().toString());
		// the last values are prefilled
		assertEquals("50", text(bench, R.id.template_execution_repetition_weight_weight));

		// The row's delete control removes the log from the adapter and from the database, leaving
		// only the older row.
		newest.findViewById(R.id.exercise_execution_delete).performClick();
		assertEquals("Record was deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(1, data().getExerciseExecutionManager().getAll(1, 1).size());

		// Exercise 21 shows both a distance input and a time input, each saving its own log. The
		// order of the two rows is not fixed, so the distance log is picked by its type. The
		// entered 5 is stored as 5 × 0.621 = 3.105.
		ExerciseExecutionActivity running = openLog(sections, 21);
		assertEquals(View.VISIBLE, visible(running, R.id.ee_distance));
		assertEquals(View.VISIBLE, visible(running, R.id.ee_time));
		type(running, R.id.template_execution_distance, "5");
		click(running, R.id.template_execution_distance_submit);
		type(running, R.id.template_execution_time, "30");
		click(running, R.id.template_execution_time_submit);
		logs = data().getExerciseExecutionManager().getAll(21, 1);
		assertEquals(2, logs.size());
		ExerciseExecution distance = logs.get(0).getExecutionType() == ExerciseExecutionType.DISTANSE ? logs.get(0) : logs.get(1);
		assertEquals(5 * 0.621f, distance.getDistance(), 0.001);
		assertEquals("5", text(running, R.id.template_execution_distance));

		// at most two inputs
		Exercise all = new Exercise();
		all.setName("Everything");
		all.setExecutionTypeWeightAndRepetitions(true);
		all.setExecutionTypeDistance(true);
		all.setExecutionTypeTime(true);
		data().getExerciseManager().insert(all);
		// An exercise that allows all three types still shows only two inputs: weight-and-reps and
		// distance are kept, and time is hidden.
		ExerciseExecutionActivity everything = openLog(sections, all.getId());
		assertEquals(View.VISIBLE, visible(everything, R.id.ee_weight_repetition));
		assertEquals(View.VISIBLE, visible(everything, R.id.ee_distance));
		assertEquals(View.GONE, visible(everything, R.id.ee_time));

		// Push-Up, id 4, logs repetitions only. 0 repetitions is rejected, and 20 is stored.
		ExerciseExecutionActivity pushUp = openLog(sections, 4);
		assertEquals(View.VISIBLE, visible(pushUp, R.id.ee_repetition));
		type(pushUp, R.id.template_execution_repetition_reps, "0");
		click(pushUp, R.id.template_execution_repetition_submit);
		assertEquals("Input data is not valid", ShadowToast.getTextOfLatestToast());
		type(pushUp, R.id.template_execution_repetition_reps, "20");
		click(pushUp, R.id.template_execution_repetition_submit);
		assertEquals(20, data().getExerciseExecutionManager().getAll(4, 1).get(0).getRepetition());
	}

	/**
	 * Polls for up to 300 times 10 ms, idling the main looper each time, then asserts. The test
	 * fails if the view has not reached the visibility in about three seconds.
	 */
	void waitUntil(Activity activity, int id, int visibility) throws InterruptedException {
		for (int i = 0; i < 300 && visible(activity, id) != visibility; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(visibility, visible(activity, id));
	}

	/**
	 * Exercise 14 shows the timer input. "soon" is rejected. "1.5" starts a 1.5 second countdown,
	 * and the label replaces the input. A second tap pauses, and the label keeps its value over
	 * 300 ms. A third tap resumes until the end, which brings the input back and vibrates for 1.5
	 * × 1000 = 1500 ms.
	 */
	@Test
	public void stopwatchCountsDownPausesAndVibratesAtTheEnd() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		ExerciseExecutionActivity log = openLog(startSections(), 14);
		type(log, R.id.template_execution_timer_time, "soon");
		click(log, R.id.template_execution_timer_play);
		assertEquals("Stopwatch time is not valid", ShadowToast.getTextOfLatestToast());

		type(log, R.id.template_execution_timer_time, "1.5");
		click(log, R.id.template_execution_timer_play);
		waitUntil(log, R.id.template_execution_timer_time_label, View.VISIBLE);
		assertEquals(View.GONE, visible(log, R.id.template_execution_timer_time));
		click(log, R.id.template_execution_timer_play);
		Thread.sleep(300);
		idle();
		String paused = text(log, R.id.template_execution_timer_time_label);
		// The digit separator may be a dot or a comma, depending on the locale.
		assertTrue(paused, paused.matches("\\d+[.,]\\d"));
		Thread.sleep(300);
		idle();
		assertEquals(paused, text(log, R.id.template_execution_timer_time_label));
		assertEquals(View.VISIBLE, visible(log, R.id.template_execution_timer_time_label));
		click(log, R.id.template_execution_timer_play);
		waitUntil(log, R.id.template_execution_timer_time, View.VISIBLE);
		assertEquals(View.GONE, visible(log, R.id.template_execution_timer_time_label));
		Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
		assertEquals(1500, shadowOf(vibrator).getMilliseconds());

		// a stopwatch that has counted down is not started a second time
		StopWatch done = new StopWatch(new StopWatchCallbacksHandler() {
			public void onPause(long timeTillFinish) {}
			public void onTick(long timeTillFinish) {}
			public void onStart(long timeTillFinish) {}
			public void onFinish() {}
		}, 100, 100);
		assertTrue(done.start());
		for (int i = 0; i < 300 && done.isRunning(); i++) {
			Thread.sleep(10);
		}
		assertFalse(done.isRunning());
		assertFalse(done.start());
	}

	/**
	 * Lays out and draws the chart view once, so the chart is built from its data. It returns the
	 * dataset passed in the "dataset" extra.
	 */
	XYMultipleSeriesDataset chart(Activity from) {
		GraphicalActivity chart = next(from, GraphicalActivity.class);
		View view = ((ViewGroup) chart.findViewById(android.R.id.content)).getChildAt(0);
		view.layout(0, 0, 320, 480);
		view.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		return (XYMultipleSeriesDataset) chart.getIntent().getSerializableExtra("dataset");
	}

	/**
	 * Two logs of 8 reps, at 40 and at 45 kg, give a "Repeats" series and a "Weight (kg)" series.
	 * The weight points sum to 40 + 45 = 85, so the chart shows the values in kg again whatever
	 * their order. The exercise screen's chart button shows the same two points.
	 */
	@Test
	public void chartsDrawTheLoggedValuesOverTime() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		SectionListActivity sections = startSections();
		ExerciseExecutionActivity bench = openLog(sections, 1);
		click(bench, R.id.template_execution_chart);
		assertEquals("Please, add logs first", ShadowToast.getTextOfLatestToast());
		for (String weight : new String[] { "40", "45" }) {
			type(bench, R.id.template_execution_repetition_weight_reps, "8");
			type(bench, R.id.template_execution_repetition_weight_weight, weight);
			click(bench, R.id.template_execution_repetition_weight_submit);
		}
		click(bench, R.id.template_execution_chart);
		XYMultipleSeriesDataset dataset = chart(bench);
		assertEquals(2, dataset.getSeriesCount());
		assertEquals("Repeats", dataset.getSeriesAt(0).getTitle());
		assertEquals("Weight (kg)", dataset.getSeriesAt(1).getTitle());
		assertEquals(2, dataset.getSeriesAt(1).getItemCount());
		assertEquals(85, dataset.getSeriesAt(1).getY(0) + dataset.getSeriesAt(1).getY(1), 0.01);

		ExerciseActivity exercise = start(ExerciseActivity.class, new Intent(sections, ExerciseActivity.class)
				.putExtra("exercise", data().getExerciseManager().get(1)));
		click(exercise, R.id.exercise_chart);
		assertEquals(2, chart(exercise).getSeriesAt(0).getItemCount());
	}

	/**
	 * Returns the index of the first cell whose date has the same day of year and the same year as
	 * the given date, or -1 if no cell matches.
	 */
	int position(CalendarView calendar, Date date) {
		Calendar c = Calendar.getInstance();
		for (int i = 0; i < calendar.getAdapter().getCount(); i++) {
			c.setTime(((Day) calendar.getAdapter().getItem(i)).getDate());
			Calendar d = Calendar.getInstance();
			d.setTime(date);
			if (c.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR) && c.get(Calendar.YEAR) == d.get(Calendar.YEAR)) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Three logs are inserted: one for exercise 1 today, and two for exercise 10 (Squat), one
	 * today and one 40 days ago. The month grid has 42 cells. Today's cell is white with one
	 * StyleSpan, and it opens that day's list of both exercises.
	 */
	@Test
	public void logCalendarMarksLoggedDaysAndOpensThem() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		SectionListActivity sections = startSections();
		Date today = new Date();
		Date longAgo = new Date(today.getTime() - 40 * 86400000L);
		for (Object[] log : new Object[][] { { 1, today }, { 10, today }, { 10, longAgo } }) {
			ExerciseExecution ee = new ExerciseExecution();
			ee.setExerciseId((Integer) log[0]);
			ee.setUserId(1);
			ee.setRepetition(5);
			ee.setCreated((Date) log[1]);
			ee.setExecutionType(ExerciseExecutionType.REPETITIONS);
			data().getExerciseExecutionManager().insert(ee);
		}

		tab(sections, 2);
		LogActivity log = next(sections, LogActivity.class);
		assertEquals(DateFormat.format("MMM, yyyy", today).toString(), text(log, R.id.calendar_title));
		CalendarView calendar = (CalendarView) log.findViewById(R.id.calendar);
		assertEquals(42, calendar.getAdapter().getCount());
		int todayAt = position(calendar, today);
		View todayView = calendar.getAdapter().getView(todayAt, null, calendar);
		TextView todayText = (TextView) todayView.findViewById(R.id.day_view_date);
		assertEquals(Color.WHITE, todayText.getCurrentTextColor());
		Spanned bold = (Spanned) todayText.getText();
		assertEquals(1, bold.getSpans(0, bold.length(), StyleSpan.class).length);
		todayView.performClick();
		LogDayListActivity day = next(log, LogDayListActivity.class);
		ExpandableListView exercises = (ExpandableListView) day.findViewById(R.id.exercise_execution_list);
		assertEquals(2, exercises.getExpandableListAdapter().getGroupCount());
		int squat = ((Exercise) exercises.getExpandableListAdapter().getGroup(0)).getName().equals("Squat") ? 0 : 1;
		// The group order is not fixed, so the children of both groups are summed. Only today's
		// two logs count; the 40-day-old squat log is left out.
		assertEquals(2, exercises.getExpandableListAdapter().getChildrenCount(squat) + exercises.getExpandableListAdapter().getChildrenCount(1 - squat));
		View child = exercises.getExpandableListAdapter().getChildView(squat, 0, true, null, exercises);
		assertEquals("5 reps", ((TextView) child.findViewById(R.id.exercise_execution_text)).getText().toString());

		Calendar sameMonth = Calendar.getInstance();
		// Picks the 1st of this month, or the 2nd when today is the 1st. That day is never today,
		// and it is never the day 40 days ago, so it has no log: plain text, and a toast on tap.
		sameMonth.set(Calendar.DAY_OF_MONTH, sameMonth.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
		View unlogged = calendar.getAdapter().getView(position(calendar, sameMonth.getTime()), null, calendar);
		assertFalse(((TextView) unlogged.findViewById(R.id.day_view_date)).getText() instanceof Spanned);
		unlogged.performClick();
		assertEquals("No log for this day", ShadowToast.getTextOfLatestToast());

		Calendar month = Calendar.getInstance();
		// One step forward, then two back, gives the previous month's title.
		click(log, R.id.calendar_next);
		month.add(Calendar.MONTH, 1);
		assertEquals(DateFormat.format("MMM, yyyy", month).toString(), text(log, R.id.calendar_title));
		click(log, R.id.calendar_prev);
		click(log, R.id.calendar_prev);
		month.add(Calendar.MONTH, -2);
		assertEquals(DateFormat.format("MMM, yyyy", month).toString(), text(log, R.id.calendar_title));

		// The last-trainings bar has six entries. Entry 2 asks for the last 7 days and lists only
		// today. Entry 5 lists both days, newest first, as "dd.MM.yyyy". Opening the older day
		// shows only Squat.
		ViewGroup lastDays = (ViewGroup) log.findViewById(R.id.calendar_last_trainings);
		assertEquals(6, lastDays.getChildCount());
		lastDays.getChildAt(2).performClick();
		LogLastDaysListActivity week = next(log, LogLastDaysListActivity.class);
		assertEquals(7, week.getIntent().getIntExtra("count", 0));
		ListView days = (ListView) week.findViewById(R.id.execution_days_list);
		assertEquals(1, days.getAdapter().getCount());
		lastDays.getChildAt(5).performClick();
		LogLastDaysListActivity all = next(log, LogLastDaysListActivity.class);
		days = (ListView) all.findViewById(R.id.execution_days_list);
		String longAgoDay = DateFormat.format("dd.MM.yyyy", longAgo).toString();
		assertEquals(Arrays.asList(DateFormat.format("dd.MM.yyyy", today).toString(), longAgoDay),
				Arrays.asList(days.getAdapter().getItem(0), days.getAdapter().getItem(1)));
		days.performItemClick(null, 1, 1);
		LogDayListActivity thatDay = next(all, LogDayListActivity.class);
		exercises = (ExpandableListView) thatDay.findViewById(R.id.exercise_execution_list);
		assertEquals("Squat", ((Exercise) exercises.getExpandableListAdapter().getGroup(0)).getName());
		assertEquals(1, exercises.getExpandableListAdapter().getGroupCount());
	}
}
