/*
 * Drives the workout screens through Robolectric, starting each test with the first-run question
 * answered with imperial units, and checks both what the screens show and what the data managers
 * hold afterwards. One test walks the workout list through add, rename, open and delete. The other
 * opens one workout and adds, sorts and removes its exercises through the pickers and the sort
 * screen. The activity controller is paused and resumed after each step done in another screen,
 * because the assertions that follow rely on the resumed screen showing the stored state.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.entities.WorkoutExercise;
import com.ad.android.afitness.model.vo.UnitSystem;
import com.mobeta.android.dslv.DragSortListView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WorkoutsTest extends AppTest {

	@Before
	public void firstRunAnswered() {
		answerFirstRun(UnitSystem.IMPERIAL);
	}

	/**
	 * Asks the adapter for a new row view (no recycled view), so clicks on its child controls
	 * reach the listeners the adapter wires for the item at that position.
	 */
	View row(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		return list.getAdapter().getView(position, null, list);
	}

	/**
	 * Collects the names the adapter shows, in adapter order; each item must be a Workout or an
	 * Exercise, because any other type fails the cast.
	 */
	List<String> names(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			names.add(item instanceof Workout ? ((Workout) item).getName() : ((Exercise) item).getName());
		}
		return names;
	}

	@Test
	public void workoutListAddsRenamesDeletesAndOpensWorkouts() throws Exception {
		SectionListActivity sections = startSections();
		tab(sections, 1);
		Intent open = shadowOf(sections).getNextStartedActivity();
		assertEquals(WorkoutListActivity.class.getName(), open.getComponent().getClassName());
		ActivityController<WorkoutListActivity> controller = Robolectric.buildActivity(WorkoutListActivity.class, open).setup();
		WorkoutListActivity list = controller.get();
		// With no workout stored, the empty-list view shows.
		assertEquals(View.VISIBLE, list.findViewById(R.id.workout_list_empty).getVisibility());
		// empty: the list opens in edit mode, with the add button
		assertEquals("Save", text(list, R.id.header_action_2));
		assertEquals(View.VISIBLE, list.findViewById(R.id.workout_add_btn).getVisibility());
		// left and come back to with still no workout: still in edit mode
		controller.pause().resume();
		assertEquals("Save", text(list, R.id.header_action_2));
		assertEquals(View.VISIBLE, list.findViewById(R.id.workout_add_btn).getVisibility());

		click(list, R.id.workout_add_btn);
		WorkoutAddActivity add = next(list, WorkoutAddActivity.class);
		assertEquals("Add workout", title(add));
		type(add, R.id.workout_name, "Monday");
		click(add, R.id.workout_save_btn);
		assertEquals("Workout saved", ShadowToast.getTextOfLatestToast());
		// The add screen closes itself after saving.
		assertTrue(add.isFinishing());
		controller.pause().resume();
		assertEquals(Arrays.asList("Monday"), names(list, R.id.workout_list));
		assertEquals(View.GONE, list.findViewById(R.id.workout_list_empty).getVisibility());

		// The row's rename control opens the same add screen, which is titled for editing and
		// filled with the current name.
		row(list, R.id.workout_list, 0).findViewById(R.id.adapter_editable_simple_rename).performClick();
		WorkoutAddActivity rename = next(list, WorkoutAddActivity.class);
		assertEquals("Edit workout", title(rename));
		assertEquals("Monday", text(rename, R.id.workout_name));
		type(rename, R.id.workout_name, "Leg day");
		click(rename, R.id.workout_save_btn);
		// Saving a rename updates the existing workout instead of inserting one, so there is still
		// one workout.
		assertEquals("Leg day", data().getWorkoutManager().getAll().get(0).getName());
		assertEquals(1, data().getWorkoutManager().getAll().size());
		controller.pause().resume();

		// Saving leaves edit mode: the header switches to "Edit", the add button hides, and a row
		// tap then opens the workout view.
		click(list, R.id.header_action_2);
		assertEquals("Edit", text(list, R.id.header_action_2));
		assertEquals(View.GONE, list.findViewById(R.id.workout_add_btn).getVisibility());
		row(list, R.id.workout_list, 0).performClick();
		assertEquals("Workout \"Leg day\"", title(next(list, WorkoutViewActivity.class)));

		// Edit mode is entered again before using the row's delete control.
		click(list, R.id.header_action_2);
		row(list, R.id.workout_list, 0).findViewById(R.id.adapter_editable_simple_delete).performClick();
		assertEquals("Would you like to delete this workout?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Declining the dialog keeps the workout; confirming the same request deletes it and
		// brings the empty view back.
		confirm(false);
		assertEquals(1, data().getWorkoutManager().getAll().size());
		row(list, R.id.workout_list, 0).findViewById(R.id.adapter_editable_simple_delete).performClick();
		confirm(true);
		assertEquals(0, data().getWorkoutManager().getAll().size());
		assertEquals(View.VISIBLE, list.findViewById(R.id.workout_list_empty).getVisibility());
	}

	/**
	 * Simulates a drag from row `from` to row `to` as one down, move and up gesture, 50 ms apart.
	 * x is the list's horizontal middle and each y is 2 px under the row's top, so the positions
	 * fall inside the rows. Both rows must be laid-out children of the list, because getChildAt is
	 * used.
	 */
	void drag(DragSortListView list, int from, int to) {
		float x = list.getWidth() / 2;
		float fromY = list.getChildAt(from).getTop() + 2;
		float toY = list.getChildAt(to).getTop() + 2;
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
		idle();
	}

	@Test
	public void workoutAddsDeletesAndSortsItsExercises() throws Exception {
		launch();
		// Two workouts share the same exercises, 4 and 19. This lets the test check that removing
		// an exercise from "Push" leaves "Full body" with its 2.
		Workout push = new Workout();
		push.setName("Push");
		data().getWorkoutManager().insert(push);
		Workout full = new Workout();
		full.setName("Full body");
		data().getWorkoutManager().insert(full);
		for (int exerciseId : new int[] { 4, 19 }) {
			for (Workout w : Arrays.asList(push, full)) {
				WorkoutExercise we = new WorkoutExercise();
				we.setWorkoutId(w.getId());
				we.setExerciseId(exerciseId);
				data().getWorkoutExerciseManager().insert(we);
			}
		}
		// The view screen receives the workout as the "workout" extra; the intent's context is a
		// list screen set up for the purpose.
		ActivityController<WorkoutViewActivity> controller = Robolectric.buildActivity(WorkoutViewActivity.class,
				new Intent(Robolectric.setupActivity(WorkoutListActivity.class), WorkoutViewActivity.class).putExtra("workout", push)).setup();
		WorkoutViewActivity view = controller.get();
		assertEquals(Arrays.asList("Overhead Press", "Push-Up"), names(view, R.id.workout_view_exercise_list));

		// add exercise: section picker, then exercise picker
		click(view, R.id.header_action_2);
		// The first header menu entry adds an exercise.
		chooseItem(0);
		// Peeking keeps the request intent, so the section picker's result can be handed back to
		// the view for that request, which then starts the exercise picker.
		Intent pickSection = shadowOf(view).peekNextStartedActivity();
		SectionSimpleListActivity sections = next(view, SectionSimpleListActivity.class);
		((ListView) sections.findViewById(android.R.id.list)).performItemClick(null, 0, 0);
		shadowOf(view).receiveResult(pickSection, shadowOf(sections).getResultCode(), shadowOf(sections).getResultIntent());
		Intent pickExercise = shadowOf(view).peekNextStartedActivity();
		ExerciseSimpleListActivity exercises = next(view, ExerciseSimpleListActivity.class);
		assertEquals("Select an exercise", title(exercises));
		tapRow(exercises, android.R.id.list, 0);
		assertTrue(exercises.isFinishing());
		shadowOf(view).receiveResult(pickExercise, shadowOf(exercises).getResultCode(), shadowOf(exercises).getResultIntent());
		assertEquals("Exercise added to workout", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		assertTrue(names(view, R.id.workout_view_exercise_list).contains("Bench Press"));
		// 2 exercises were linked at the start, plus the one picked, gives 3.
		assertEquals(3, names(view, R.id.workout_view_exercise_list).size());

		// sort: drag the first row below the third
		click(view, R.id.header_action_2);
		// The third header menu entry opens the sort screen.
		chooseItem(2);
		WorkoutSortActivity sort = next(view, WorkoutSortActivity.class);
		DragSortListView sortList = (DragSortListView) sort.findViewById(android.R.id.list);
		List<String> before = names(sort, android.R.id.list);
		drag(sortList, 0, 2);
		List<String> after = names(sort, android.R.id.list);
		// Dragging row 0 onto row 2 moves it to the end: [A, B, C] becomes [B, C, A]. The view
		// shows the same order after resuming.
		assertEquals(Arrays.asList(before.get(1), before.get(2), before.get(0)), after);
		controller.pause().resume();
		assertEquals(after, names(view, R.id.workout_view_exercise_list));

		// delete exercise, from this workout only
		click(view, R.id.header_action_2);
		// The second menu entry turns on delete mode, which the header marks with "Save".
		chooseItem(1);
		assertEquals("Save", text(view, R.id.header_action_2));
		row(view, R.id.workout_view_exercise_list, 0).findViewById(R.id.adapter_editable_simple_delete).performClick();
		assertEquals(Arrays.asList(after.get(1), after.get(2)), names(view, R.id.workout_view_exercise_list));
		// Deleting the first row removes it only from "Push"; "Full body" still has its 2
		// exercises.
		assertEquals(2, data().getExerciseManager().getAllByWorkoutId(full.getId()).size());
		click(view, R.id.header_action_2);
		// Saving leaves delete mode, and the header shows "+" again.
		assertEquals("+", text(view, R.id.header_action_2));

		// an exercise opened from the workout leaves it
		tapRow(view, R.id.workout_view_exercise_list, 0);
		ExerciseActivity exercise = next(view, ExerciseActivity.class);
		// Opened from a workout, the exercise screen's title names that workout, and its header
		// action removes the exercise from the workout.
		assertTrue(title(exercise).startsWith("Workout \"Push\" - "));
		click(exercise, R.id.header_action_2);
		assertEquals("Exercise deleted from workout", ShadowToast.getTextOfLatestToast());
		assertTrue(exercise.isFinishing());
		controller.pause().resume();
		assertEquals(Arrays.asList(after.get(2)), names(view, R.id.workout_view_exercise_list));
		assertEquals(2, data().getExerciseManager().getAllByWorkoutId(full.getId()).size());
		// The total of exercise records is still 23, so neither removal deleted an exercise
		// itself.
		assertEquals(23, data().getExerciseManager().getAll().size());
	}
}
