/*
 * Drives the catalogue screens end to end under Robolectric: the section grid, one section's
 * exercise list, the exercise screen, the muscle body map and the editor that adds sections and
 * exercises. Each test starts the app through the AppTest helpers and follows every started Intent
 * to the next screen. It checks titles, toasts, dialogs and database rows read back through
 * data(). The nested Gallery provider answers the add-exercise screen's picture query with one
 * file path, so a picked picture can be loaded from a real file. One test calls
 * Utils.setSpanBetweenTokens directly to pin down its token handling.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.CharacterStyle;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Utils;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.vo.UnitSystem;
import com.ad.android.afitness.view.DrawView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class CatalogueTest extends AppTest {

	/**
	 * Runs before each test, so every test here starts with accepted terms and the imperial system
	 * already in shared preferences.
	 */
	@Before
	public void firstRunAnswered() {
		answerFirstRun(UnitSystem.IMPERIAL);
	}

	/**
	 * Taps the first grid tile, position 0, which these tests use as the Chest section with id 1.
	 * It returns the SectionActivity built from the Intent the grid started. performItemClick
	 * passes no view, only the position and the id.
	 */
	SectionActivity openChest() throws Exception {
		SectionListActivity grid = startSections();
		((GridView) grid.findViewById(R.id.sections_grid)).performItemClick(null, 0, 0);
		return next(grid, SectionActivity.class);
	}

	/**
	 * Reads the names from the adapter and not from drawn rows, so rows scrolled out of view are
	 * counted too. Each item is cast to Exercise, so only lists backed by exercises can be read
	 * this way.
	 */
	List<String> names(Activity activity, int listId) {
		ListView list = (ListView) activity.findViewById(listId);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			names.add(((Exercise) list.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	/**
	 * Each next() call takes the next started Intent and asserts its target class. So the three
	 * taps must be checked in the order they were made: position 1 gives Legs, position 4 the body
	 * map, position 5 the editor.
	 */
	@Test
	public void sectionGridTilesOpenTheirScreens() throws Exception {
		SectionListActivity grid = startSections();
		GridView sections = (GridView) grid.findViewById(R.id.sections_grid);
		sections.performItemClick(null, 1, 1);
		assertEquals("Legs", title(next(grid, SectionActivity.class)));
		sections.performItemClick(null, 4, 4);
		next(grid, MuscleBodyActivity.class);
		sections.performItemClick(null, 5, 5);
		next(grid, EditorActivity.class);
	}

	/**
	 * Chest holds nine exercises, but only the first seven open. Row 7, the eighth, shows the
	 * upgrade dialog and starts nothing, while row 6 opens normally. The header menu then offers
	 * three items: 0 adds an exercise to this section, 1 toggles edit mode, 2 deletes the whole
	 * section.
	 */
	@Test
	public void sectionOpensItsFirstSevenExercisesAndEditsItself() throws Exception {
		SectionActivity chest = openChest();
		assertEquals(9, names(chest, R.id.exercise_list).size());

		// free edition: the eighth exercise shows the upgrade dialog
		tapRow(chest, R.id.exercise_list, 7);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_yes));
		assertNull(shadowOf(chest).getNextStartedActivity());
		tapRow(chest, R.id.exercise_list, 6);
		assertEquals("Chest - Incline Dumbbell Press", title(next(chest, ExerciseActivity.class)));

		click(chest, R.id.header_action_2);
		chooseItem(0);
		// Peeked rather than taken, so the Intent stays queued for next() on the following line
		// while its section_id extra is checked here.
		Intent add = shadowOf(chest).peekNextStartedActivity();
		assertEquals(1, add.getIntExtra("section_id", 0));
		assertEquals("New exercise", title(next(chest, ExerciseAddActivity.class)));

		click(chest, R.id.header_action_2);
		chooseItem(1);
		assertEquals("Save", text(chest, R.id.header_action_2));
		ListView list = (ListView) chest.findViewById(R.id.exercise_list);
		// A null convertView makes EditableAdapter.getView inflate a fresh row. In edit mode,
		// showInEditMode makes that row's delete control VISIBLE and wires it to onDelete.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals(View.VISIBLE, row.findViewById(R.id.adapter_editable_simple_delete).getVisibility());
		// Row 0 is Bench Press. Deleting it leaves 8 of the 9 exercises for section 1 in the
		// database, and it also drops Bench Press from the adapter.
		row.findViewById(R.id.adapter_editable_simple_delete).performClick();
		assertEquals(8, data().getExerciseManager().getAllBySectionId(1).size());
		assertFalse(names(chest, R.id.exercise_list).contains("Bench Press"));
		click(chest, R.id.header_action_2);
		assertEquals("+", text(chest, R.id.header_action_2));

		click(chest, R.id.header_action_2);
		chooseItem(2);
		// Menu item 2 removes the section itself: get(1) then returns null and the screen
		// finishes.
		assertNull(data().getSectionManager().get(1));
		assertTrue(chest.isFinishing());
	}

	/**
	 * Builds the Intent by hand with the Chest section as the "section" extra. startSections()
	 * here only supplies the Context the Intent needs. Real touch events through tapRow must hit
	 * the same seven-item limit as on the section screen.
	 */
	@Test
	public void exerciseListRowsTouchedOpenTheFirstSevenExercises() throws Exception {
		Intent intent = new Intent(startSections(), ExerciseListActivity.class).putExtra("section", data().getSectionManager().get(1));
		ExerciseListActivity list = start(ExerciseListActivity.class, intent);
		tapRow(list, R.id.exercise_list, 7);
		assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.upgrade_yes));
		assertNull(shadowOf(list).getNextStartedActivity());
		tapRow(list, R.id.exercise_list, 0);
		assertEquals("Chest - Bench Press", title(next(list, ExerciseActivity.class)));
	}

	@Test
	public void exerciseShowsItsStepsCountsViewsAndJoinsAWorkout() throws Exception {
		SectionActivity chest = openChest();
		tapRow(chest, R.id.exercise_list, 0);
		Intent open = shadowOf(chest).getNextStartedActivity();
		// The controller is kept, so that the screen can later be paused and resumed to count a
		// second view.
		ActivityController<ExerciseActivity> controller = Robolectric.buildActivity(ExerciseActivity.class, open).setup();
		ExerciseActivity bench = controller.get();
		assertEquals("Bench Press", text(bench, R.id.exercise_name));
		assertEquals("Main muscle: Chest", text(bench, R.id.exercise_muscle));
		assertEquals("Secondary muscle: Triceps, Shoulders", text(bench, R.id.exercise_muscle_secondary));
		assertEquals("Section: Chest", text(bench, R.id.exercise_section));
		assertTrue(text(bench, R.id.exercise_step_1).startsWith("Step 1. Lie on the flat bench"));
		Spanned step3 = (Spanned) ((android.widget.TextView) bench.findViewById(R.id.exercise_step_3)).getText();
		assertEquals("Step 3. Press it back up until your arms are straight. Tip: keep your shoulder blades on the bench.", step3.toString());
		// Utils wraps each style with CharacterStyle.wrap, so the spans are read as
		// CharacterStyle, and getUnderlying() gives back the StyleSpan. Step 3 holds two styled
		// parts; the second is the BOLD_ITALIC "Tip:" with its tokens removed.
		CharacterStyle[] bold = step3.getSpans(0, step3.length(), CharacterStyle.class);
		assertEquals(2, bold.length);
		assertEquals(Typeface.BOLD_ITALIC, ((StyleSpan) bold[1].getUnderlying()).getStyle());
		assertEquals("Tip:", step3.subSequence(step3.getSpanStart(bold[1]), step3.getSpanEnd(bold[1])).toString());
		assertEquals("", text(bench, R.id.exercise_step_4));

		// Views start at 1 after the first show. A pause followed by a resume brings them to 2, so
		// each resume adds one view.
		assertEquals(Integer.valueOf(1), data().getExerciseManager().get(1).getViews());
		controller.pause().resume();
		assertEquals(Integer.valueOf(2), data().getExerciseManager().get(1).getViews());

		// no workout yet: offers to create one
		click(bench, R.id.header_action_2);
		assertEquals("Please create workout first", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		confirm(true);
		// Confirming the no-workout dialog opens the workout creation screen.
		next(bench, WorkoutAddActivity.class);

		// A workout inserted straight into the database is offered by the next header tap. Item 0
		// is that workout, and choosing it links Bench Press to it.
		Workout monday = new Workout();
		monday.setName("Monday");
		data().getWorkoutManager().insert(monday);
		click(bench, R.id.header_action_2);
		chooseItem(0);
		assertEquals("Exercise added to workout", ShadowToast.getTextOfLatestToast());
		assertEquals("Bench Press", data().getExerciseManager().getAllByWorkoutId(monday.getId()).get(0).getName());

		click(bench, R.id.exercise_execute);
		assertEquals("Bench Press", ((Exercise) next(bench, ExerciseExecutionActivity.class).getIntent().getSerializableExtra("exercise")).getName());
		click(bench, R.id.exercise_chart);
		assertEquals("Please, add logs first", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Traced for "##A## b ##C## d": the first pair is found at 0 and 3. The closing token is
	 * deleted first, so the opening index stays valid, then the opening one: "A b ##C## d", with
	 * end 3 - 2 = 1 and a span of [0,1). The search resumes at 1 and finds 4 and 7, giving "A b C
	 * d" and a span of [4,5). An unpaired opening token leaves end at -1, so the loop never runs
	 * and the text keeps its token.
	 */
	@Test
	public void stepsFormattingBoldsEachLabelAndDropsTheTokens() {
		CharSequence plain = Utils.setSpanBetweenTokens("no labels", "##", new StyleSpan(Typeface.BOLD));
		assertEquals("no labels", plain.toString());
		Spanned open = (Spanned) Utils.setSpanBetweenTokens("##open label", "##", new StyleSpan(Typeface.BOLD));
		assertEquals("##open label", open.toString());
		assertEquals(0, open.getSpans(0, open.length(), CharacterStyle.class).length);
		Spanned two = (Spanned) Utils.setSpanBetweenTokens("##A## b ##C## d", "##", new StyleSpan(Typeface.BOLD));
		assertEquals("A b C d", two.toString());
		CharacterStyle[] spans = two.getSpans(0, two.length(), CharacterStyle.class);
		assertEquals(2, spans.length);
		assertEquals(4, two.getSpanStart(spans[1]));
		assertEquals(5, two.getSpanEnd(spans[1]));
	}

	/**
	 * Lays the body picture out at 320 by 480 and draws it once onto an offscreen bitmap. It then
	 * collects the pane's visible Button children in child order. The tests depend on that order:
	 * Shoulders comes first on the front view and Triceps third on the back view.
	 */
	List<Button> shownMuscles(MuscleBodyActivity body) {
		DrawView drawView = (DrawView) body.findViewById(R.id.muslce_drawView);
		drawView.layout(0, 0, 320, 480);
		drawView.draw(new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888)));
		RelativeLayout pane = (RelativeLayout) body.findViewById(R.id.muslce_pane);
		List<Button> buttons = new ArrayList<Button>();
		for (int i = 0; i < pane.getChildCount(); i++) {
			if (pane.getChildAt(i) instanceof Button && pane.getChildAt(i).getVisibility() == View.VISIBLE) {
				buttons.add((Button) pane.getChildAt(i));
			}
		}
		return buttons;
	}

	/**
	 * The front view shows 6 muscles and the back view 7; the switch icon swaps the views and the
	 * title. Triceps lists 6 exercises: Triceps Pushdown, which has Triceps as its main muscle,
	 * comes first. The rest include Bench Press, whose secondary muscles are Triceps and
	 * Shoulders.
	 */
	@Test
	public void bodyMapListsExercisesByMainThenSecondaryMuscle() throws Exception {
		SectionListActivity grid = startSections();
		((GridView) grid.findViewById(R.id.sections_grid)).performItemClick(null, 4, 4);
		MuscleBodyActivity body = next(grid, MuscleBodyActivity.class);
		List<Button> front = shownMuscles(body);
		assertEquals(6, front.size());
		assertEquals("Shoulders", front.get(0).getText().toString());

		click(body, R.id.small_icon_to_switch);
		assertEquals("Body muscles. Back view", title(body));
		List<Button> back = shownMuscles(body);
		assertEquals(7, back.size());
		Button triceps = back.get(2);
		assertEquals("Triceps", triceps.getText().toString());
		triceps.performClick();
		ExerciseListByMuscleActivity byMuscle = next(body, ExerciseListByMuscleActivity.class);
		assertEquals("Excercise by muscle Triceps", title(byMuscle));
		List<String> names = names(byMuscle, R.id.exercise_list_main_muscle);
		assertEquals("Triceps Pushdown", names.get(0));
		assertEquals(6, names.size());
		assertTrue(names.containsAll(java.util.Arrays.asList("Bench Press", "Dips", "Push-Up", "Overhead Press")));
		tapRow(byMuscle, R.id.exercise_list_main_muscle, 0);
		assertEquals("Triceps Pushdown", title(next(byMuscle, ExerciseActivity.class)));
	}

	/** the gallery: one picture, at the path it is given */
	public static class Gallery extends ContentProvider {
		/**
		 * Set by the test before each pick. When it is null, the cursor row has a null DATA
		 * column, which the add screen must treat as no picture.
		 */
		static String path;

		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, the projection, the selection and the sort, and returns one row holding
		 * only MediaStore.Images.Media.DATA with the current path.
		 */
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			MatrixCursor cursor = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		public String getType(Uri uri) {
			return "image/png";
		}

		/**
		 * Writes are not used by these tests, so insert, delete and update change nothing.
		 */
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/**
	 * The new section "Stretching" is read back at index 4, after the four sections already there.
	 * The add-exercise screen opens a section picker as soon as it starts. It then checks its
	 * input in order: a missing picture first, then a missing name. Picking section item 1 files
	 * the exercise under section 2, Legs.
	 */
	@Test
	public void editorAddsASectionAndAnExerciseWithPicture() throws Exception {
		SectionListActivity grid = startSections();
		((GridView) grid.findViewById(R.id.sections_grid)).performItemClick(null, 5, 5);
		EditorActivity editor = next(grid, EditorActivity.class);

		click(editor, R.id.add_section);
		SectionAddActivity addSection = next(editor, SectionAddActivity.class);
		type(addSection, R.id.workout_name, "Stretching");
		click(addSection, R.id.workout_save_btn);
		assertEquals("Section added", ShadowToast.getTextOfLatestToast());
		assertTrue(addSection.isFinishing());
		assertEquals("Stretching", data().getSectionManager().getAll().get(4).getName());

		// the section picker left with back leaves the new exercise too
		click(editor, R.id.add_excercise);
		// Built from the editor's started Intent with a controller of its own, because setup()
		// makes the screen start the section picker straight away.
		ActivityController<ExerciseAddActivity> cancelled = Robolectric.buildActivity(ExerciseAddActivity.class, shadowOf(editor).getNextStartedActivity()).setup();
		Intent cancelledPick = shadowOf(cancelled.get()).getNextStartedActivity();
		// Pausing before the result is delivered and resuming after it follows the lifecycle that
		// a returning result goes through. Backing out of the picker with RESULT_CANCELED finishes
		// the add screen and starts nothing else.
		cancelled.pause();
		shadowOf(cancelled.get()).receiveResult(cancelledPick, Activity.RESULT_CANCELED, null);
		cancelled.resume();
		assertTrue(cancelled.get().isFinishing());
		assertNull(shadowOf(cancelled.get()).getNextStartedActivity());

		click(editor, R.id.add_excercise);
		Intent addIntent = shadowOf(editor).getNextStartedActivity();
		ActivityController<ExerciseAddActivity> controller = Robolectric.buildActivity(ExerciseAddActivity.class, addIntent).setup();
		ExerciseAddActivity add = controller.get();
		// Peeked, so that the same Intent can be both opened by next() and later passed to
		// receiveResult as the request being answered.
		Intent pickSection = shadowOf(add).peekNextStartedActivity();
		SectionSimpleListActivity picker = next(add, SectionSimpleListActivity.class);
		((ListView) picker.findViewById(android.R.id.list)).performItemClick(null, 1, 1);
		assertTrue(picker.isFinishing());
		controller.pause();
		shadowOf(add).receiveResult(pickSection, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		controller.resume();
		assertEquals("New exercise", title(add));

		click(add, R.id.workout_save);
		assertEquals("Please, add an image of exercise", ShadowToast.getTextOfLatestToast());

		Robolectric.setupContentProvider(Gallery.class, "media");
		click(add, R.id.exercise_image_add);
		Intent pickPicture = shadowOf(add).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pickPicture.getAction());
		// a picked item with no file, or from an app that answers nothing, gives no picture
		Gallery.path = null;
		// Neither answer gives a file: the first gets a null path from Gallery, and the second has
		// no provider. The preview must stay GONE after both.
		for (String picked : new String[] { "content://media/external/images/media/1", "content://elsewhere/1" }) {
			shadowOf(add).receiveResult(pickPicture, Activity.RESULT_OK, new Intent().setData(Uri.parse(picked)));
			assertEquals(View.GONE, add.findViewById(R.id.exercise_image_preview).getVisibility());
		}

		// A 40 by 30 PNG is written to a temp file, and Gallery hands out its path.
		File picture = File.createTempFile("picture", ".png");
		Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(picture));
		Gallery.path = picture.getPath();
		shadowOf(add).receiveResult(pickPicture, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		assertEquals(View.VISIBLE, add.findViewById(R.id.exercise_image_preview).getVisibility());

		click(add, R.id.workout_save);
		assertEquals("Please, fill field name", ShadowToast.getTextOfLatestToast());

		type(add, R.id.workout_name, "Hamstring Stretch");
		type(add, R.id.workout_description, "Sit and reach for your toes.");
		((CheckBox) add.findViewById(R.id.workout_time)).setChecked(true);
		((Spinner) add.findViewById(R.id.exercise_secondary_muscle_)).setSelection(1);
		save(add);
		assertEquals("Exercise was added", ShadowToast.getTextOfLatestToast());

		// The Legs screen is opened by its section_id, and getAllBySectionId(2) lists the newest
		// exercise at index 0.
		SectionActivity legs = start(SectionActivity.class, new Intent(add, SectionActivity.class).putExtra("section_id", 2));
		assertTrue(names(legs, R.id.exercise_list).contains("Hamstring Stretch"));
		Exercise stretch = data().getExerciseManager().getAllBySectionId(2).get(0);
		assertEquals("Sit and reach for your toes.", stretch.getSteps());
		assertTrue(stretch.getThumb().endsWith(".jpg"));
		assertEquals("Beginner", stretch.getLevel());
		assertTrue(stretch.isExecutionTypeTime() && !stretch.isExecutionTypeWeightAndRepetitions());
		// Secondary spinner position 1 must give a muscle other than the main muscle.
		assertFalse(stretch.getMuscle().equals(stretch.getMuscleSecondary()));

		// a second one, a second later from its section, keeps a picture of its own
		Thread.sleep(1000);
		ExerciseAddActivity second = start(ExerciseAddActivity.class, new Intent(add, ExerciseAddActivity.class).putExtra("section_id", 2));
		click(second, R.id.exercise_image_add);
		shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		type(second, R.id.workout_name, "Calf Stretch");
		save(second);
		// Newest first: Calf Stretch is at index 0 and Hamstring Stretch at index 1. Their
		// pictures come from the same Gallery path, yet the stored file names differ.
		List<Exercise> legExercises = data().getExerciseManager().getAllBySectionId(2);
		Exercise calf = legExercises.get(0);
		assertEquals("Calf Stretch", calf.getName());
		assertEquals("Hamstring Stretch", legExercises.get(1).getName());
		assertFalse(calf.getThumb().equals(legExercises.get(1).getThumb()));
		// Both stored pictures are 600 wide and their small thumbnails 70 wide, although the
		// source is only 40 wide.
		for (Exercise exercise : legExercises.subList(0, 2)) {
			assertEquals(600, width(exercise.getThumb()));
			assertEquals(70, width(exercise.getThumbSmallUrl()));
		}

		// its screen shows its picture
		ExerciseActivity screen = start(ExerciseActivity.class, new Intent(add, ExerciseActivity.class).putExtra("exercise", calf));
		ImageView shown = (ImageView) screen.findViewById(R.id.exercise_img1);
		// Polls for up to about three seconds, idling the main looper each time, until the
		// ImageView gets a drawable. The stored 600-wide file is expected there.
		for (int i = 0; i < 300 && shown.getDrawable() == null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertEquals(600, shown.getDrawable().getIntrinsicWidth());
	}

	/**
	 * Taps save, then polls for up to 500 times 10 ms until the screen finishes. It asserts
	 * nothing; callers check the toast and the rows.
	 */
	void save(ExerciseAddActivity add) throws InterruptedException {
		click(add, R.id.workout_save);
		for (int i = 0; i < 500 && !add.isFinishing(); i++) {
			Thread.sleep(10);
			idle();
		}
	}

	/**
	 * inJustDecodeBounds makes decodeFile read only the image size. No pixels are loaded, and
	 * outWidth carries the width.
	 */
	int width(String path) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		return bounds.outWidth;
	}
}
