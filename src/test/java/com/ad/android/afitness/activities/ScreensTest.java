/*
 * Opens each activity with the extras its callers pass and checks the title it shows. It uses one
 * new workout plus the first section and first exercise from the imported data. Expected titles
 * are kept in insertion order, and each screen is started from its intent's target class in turn.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.vo.UnitSystem;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

public class ScreensTest extends AppTest {

	Intent intent(Class<? extends Activity> cls) {
		// Builds an explicit intent aimed at cls from the application context.
		return new Intent(RuntimeEnvironment.getApplication(), cls);
	}

	@Test
	public void everyScreenOpensWithTheExtrasItsCallersPassAndItsTitle() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		launch();
		// Section 1 and exercise 1 come from the first-run import, named Chest and Bench Press as
		// the titles below expect. The workout gets its id on insert, and the sort screen's extra
		// reads that id.
		Section chest = data().getSectionManager().get(1);
		Exercise bench = data().getExerciseManager().get(1);
		Workout workout = new Workout();
		workout.setName("Monday");
		data().getWorkoutManager().insert(workout);

		// Intent keys compare by identity, so several entries can target the same class with
		// different extras. The LinkedHashMap keeps them in the order listed.
		Map<Intent, String> screens = new LinkedHashMap<Intent, String>();
		screens.put(intent(SectionListActivity.class), "Select a section");
		// The same screen changes its title with the extras: a workout turns the section list into
		// an editing step that names the workout.
		screens.put(intent(SectionListActivity.class).putExtra("workout", workout), "Edit \"Monday\" - Select a section");
		screens.put(intent(SectionActivity.class).putExtra("section_id", 1), "Chest");
		screens.put(intent(SectionAddActivity.class), "Add section");
		screens.put(intent(SectionSimpleListActivity.class), "Select a section");
		screens.put(intent(ExerciseSimpleListActivity.class).putExtra("section_id", 1), "Select an exercise");
		screens.put(intent(ExerciseActivity.class).putExtra("exercise", bench).putExtra("section", chest), "Chest - Bench Press");
		screens.put(intent(ExerciseActivity.class).putExtra("exercise", bench).putExtra("workout", workout), "Workout \"Monday\" - Bench Press");
		screens.put(intent(ExerciseAddActivity.class).putExtra("section_id", 1), "New exercise");
		screens.put(intent(ExerciseExecutionActivity.class).putExtra("exercise", bench), "Execution \"Bench Press\" exercise");
		screens.put(intent(ExerciseListActivity.class).putExtra("section", chest), "Chest");
		screens.put(intent(ExerciseListActivity.class).putExtra("workout", workout), "Edit \"Monday\" - Add an exercise");
		screens.put(intent(ExerciseListByMuscleActivity.class).putExtra("muscle", "Chest"), "Excercise by muscle Chest");
		screens.put(intent(MuscleBodyActivity.class), "Body muscles. Front view");
		screens.put(intent(WorkoutListActivity.class), "My workouts");
		screens.put(intent(WorkoutAddActivity.class), "Add workout");
		screens.put(intent(WorkoutAddActivity.class).putExtra("workout", workout), "Edit workout");
		screens.put(intent(WorkoutViewActivity.class).putExtra("workout", workout), "Workout \"Monday\"");
		screens.put(intent(WorkoutSortActivity.class).putExtra("workout_id", workout.getId()), "Workout \"Monday\"");
		screens.put(intent(LogActivity.class), "Log");
		screens.put(intent(LogDayListActivity.class).putExtra("date", new GregorianCalendar(2026, 0, 15).getTimeInMillis()), "Log for J 15");
		// A count of 7 passed to the last-days list leaves the checked title empty.
		screens.put(intent(LogLastDaysListActivity.class).putExtra("count", 7), "");
		screens.put(intent(WMActivity.class), "Weight monitor");
		screens.put(intent(BMIActivity.class), "BMI calculator");
		screens.put(intent(MoreActivity.class), "More");
		for (Map.Entry<Intent, String> screen : screens.entrySet()) {
			// The activity class is recovered from the intent's component name, so one loop can
			// start any screen.
			Class<? extends Activity> cls = Class.forName(screen.getKey().getComponent().getClassName()).asSubclass(Activity.class);
			assertEquals(screen.getValue(), title(start(cls, screen.getKey())));
		}
		// The editor is checked through its own getTitle. The chart screen only has to start with
		// an exercise extra without throwing.
		assertEquals("Editor", start(EditorActivity.class, intent(EditorActivity.class)).getTitle());
		start(ExerciseChartActivity.class, intent(ExerciseChartActivity.class).putExtra("exercise", bench));
	}
}
