/*
 * Checks what the landing screen does on start. The first run imports sections and exercises and
 * moves on to the section grid, later starts skip the import, and older databases built here by
 * hand are upgraded in place. Each test seeds state first, through first-run answers, a prepared
 * database file or inserted records, then lets the launch run and inspects the managers. Shared
 * preferences, the database and the started intents link the seeding to the checks.
 */
package com.ad.android.afitness.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.widget.GridView;

import com.ad.android.afitness.AppTest;
import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.entities.WorkoutExercise;
import com.ad.android.afitness.model.helpers.ManagerHolder;
import com.ad.android.afitness.model.vo.UnitSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class StartTest extends AppTest {

	@Test
	public void firstStartImportsTheDataAndOpensTheSectionGrid() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		Intent first = launch();
		// The first launch ends at the section list with 4 sections and 23 exercises, and exercise
		// 21 records both distance and time.
		assertEquals(SectionListActivity.class.getName(), first.getComponent().getClassName());
		assertEquals(4, data().getSectionManager().getAll().size());
		assertEquals(23, data().getExerciseManager().getAll().size());
		Exercise running = data().getExerciseManager().get(21);
		assertTrue(running.isExecutionTypeDistance() && running.isExecutionTypeTime());

		SectionListActivity grid = start(SectionListActivity.class, first);
		GridView sections = (GridView) grid.findViewById(R.id.sections_grid);
		// The grid holds 6 cells: the 4 sections plus two more, the last of them the Add exercise
		// cell. The names are printed to the test log.
		assertEquals(6, sections.getAdapter().getCount());
		StringBuilder shown = new StringBuilder("Section grid:");
		for (int i = 0; i < sections.getAdapter().getCount(); i++) {
			shown.append(i > 0 ? ", " : " ").append(((Section) sections.getAdapter().getItem(i)).getName());
		}
		System.out.println(shown);
		assertEquals("Chest", ((Section) sections.getAdapter().getItem(0)).getName());
		assertEquals("Add exercise", ((Section) sections.getAdapter().getItem(5)).getName());

		// a second start goes straight on
		LandingActivity again = Robolectric.buildActivity(LandingActivity.class).setup().get();
		assertEquals(SectionListActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
		assertTrue(again.isFinishing());
		assertEquals(23, data().getExerciseManager().getAll().size());
	}

	/** a database of the versions before 14: five tables, two sections and three exercises */
	SQLiteDatabase oldDatabase() {
		// The file is written at the app's database path so the app opens it on launch, and the
		// directory is created first in case a fresh test has none. Callers set the version and
		// close the file before launching.
		File file = RuntimeEnvironment.getApplication().getDatabasePath("afitness_db");
		file.getParentFile().mkdirs();
		SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(file, null);
		old.execSQL("CREATE TABLE exercise (id INTEGER PRIMARY KEY, name TEXT, description TEXT,thumb TEXT,thumb2 TEXT,sectionId INTEGER,url TEXT,steps TEXT,muscle TEXT,muscleSecondary TEXT,equipment TEXT,views INTEGER,favourite INTEGER,level TEXT);");
		old.execSQL("CREATE TABLE section (id INTEGER PRIMARY KEY, name TEXT, thumb TEXT,description TEXT,descriptionLong INTEGER );");
		old.execSQL("CREATE TABLE workout (id INTEGER PRIMARY KEY, name TEXT, iorder INTEGER,description TEXT);");
		old.execSQL("CREATE TABLE workoutexercise (id INTEGER PRIMARY KEY, workoutId INTEGER, exerciseId INTEGER,load INTEGER,touches INTEGER,description);");
		old.execSQL("CREATE TABLE measurement (id INTEGER PRIMARY KEY, type TEXT,note TEXT,value TEXT, fvalue REAL,ivalue INTEGER,date TEXT,data TEXT);");
		old.execSQL("INSERT INTO section (id, name) VALUES (1, 'Chest'), (4, 'Cardio')");
		old.execSQL("INSERT INTO exercise (id, name, sectionId) VALUES (1, 'Bench Press', 1), (4, 'Push-Up', 1), (21, 'Running', 4)");
		return old;
	}

	@Test
	public void aVersionThirteenDatabaseIsUpgradedWithTheExecutionTypes() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		SQLiteDatabase old = oldDatabase();
		// Version 13 makes the app upgrade. The grid then shows the 2 seeded sections plus its 2
		// extra cells, 4 in all.
		old.setVersion(13);
		old.close();

		SectionListActivity grid = startSections();
		assertEquals(4, ((GridView) grid.findViewById(R.id.sections_grid)).getAdapter().getCount());
		Exercise bench = data().getExerciseManager().get(1), pushUp = data().getExerciseManager().get(4), running = data().getExerciseManager().get(21);
		// The upgrade assigns execution types per exercise: bench press by weight and repetitions,
		// push-up by repetitions, running by distance and time.
		assertTrue(bench.isExecutionTypeWeightAndRepetitions() && !bench.isExecutionTypeRepetitions());
		assertTrue(pushUp.isExecutionTypeRepetitions() && !pushUp.isExecutionTypeWeightAndRepetitions());
		assertTrue(running.isExecutionTypeDistance() && running.isExecutionTypeTime() && !running.isExecutionTypeRepetitions());
	}

	@Test
	public void aVersionFourteenDatabaseKeepsItsTablesAndIsUpgraded() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		SQLiteDatabase old = oldDatabase();
		// Turns the version-13 schema into a version-14 one by adding user and execution tables,
		// user_id columns, and four execution-type flags that default to 0.
		old.execSQL("CREATE TABLE user (id INTEGER PRIMARY KEY, username TEXT, gender TEXT,weight FLOAT,height FLOAT,unit TEXT);");
		old.execSQL("CREATE TABLE exerciseexecution (id INTEGER PRIMARY KEY, exerciseId INTEGER, userId INTEGER,created NUMERIC,executionType TEXT,executionTime FLOAT,repetition INTEGER,weight FLOAT,distance FLOAT,time FLOAT,day TEXT,note TEXT);");
		// One saved execution of exercise 4 for user 1 with 20 repetitions, which must survive the
		// upgrade unchanged.
		old.execSQL("INSERT INTO exerciseexecution (exerciseId, userId, created, executionType, repetition) VALUES (4, 1, 0, 'REPETITIONS', 20)");
		old.execSQL("ALTER TABLE measurement ADD COLUMN user_id INTEGER");
		old.execSQL("ALTER TABLE workoutexercise ADD COLUMN user_id INTEGER");
		for (String type : new String[] { "time", "distance", "repetition", "weight_repetition" }) {
			old.execSQL("ALTER TABLE exercise ADD COLUMN execution_type_" + type + " INTEGER DEFAULT 0");
		}
		old.setVersion(14);
		old.close();

		SectionListActivity grid = startSections();
		assertEquals(4, ((GridView) grid.findViewById(R.id.sections_grid)).getAdapter().getCount());
		assertEquals(20, data().getExerciseExecutionManager().getAll(4, 1).get(0).getRepetition());
	}

	/** the first start: the import runs once, however often the screen is paused and resumed meanwhile */
	@Test
	public void aPausedFirstStartImportsOnce() throws Exception {
		answerFirstRun(UnitSystem.METRIC);
		// setup runs create, start and resume. Pausing and resuming afterwards must not start a
		// second import.
		ActivityController<LandingActivity> controller = Robolectric.buildActivity(LandingActivity.class).setup();
		controller.pause().resume();
		CountDownLatch imported = new CountDownLatch(1);
		// SERIAL_EXECUTOR runs tasks one at a time in submission order, so the latch counts down
		// only after earlier tasks such as the import have finished. The wait is capped at 60
		// seconds.
		AsyncTask.SERIAL_EXECUTOR.execute(imported::countDown);
		assertTrue(imported.await(60, TimeUnit.SECONDS));
		idle();
		// Exactly one activity was started, the section list, and the exercise count is 23 rather
		// than doubled.
		assertEquals(SectionListActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
		assertEquals(23, data().getExerciseManager().getAll().size());
	}

	@Test
	public void freeEditionReimportsEightyNineExercisesAndRelinksWorkouts() throws Exception {
		answerFirstRun(UnitSystem.IMPERIAL);
		ManagerHolder mh = data();
		// Seeds 89 exercises with ids 500 to 588. The one at i = 7, id 507, is named Squat, and a
		// Legs workout is linked to it.
		for (int i = 0; i < 89; i++) {
			Exercise e = new Exercise();
			e.setId(500 + i);
			e.setName(i == 7 ? "Squat" : "Old exercise " + i);
			mh.getExerciseManager().insert(e);
		}
		Workout legs = new Workout();
		legs.setName("Legs");
		mh.getWorkoutManager().insert(legs);
		WorkoutExercise we = new WorkoutExercise();
		we.setWorkoutId(legs.getId());
		we.setExerciseId(507);
		mh.getWorkoutExerciseManager().insert(we);

		// Launching replaces them with the 23 imported exercises and moves the link to exercise
		// 10, so the workout still lists a Squat.
		assertEquals(SectionListActivity.class.getName(), launch().getComponent().getClassName());
		assertEquals(23, data().getExerciseManager().getAll().size());
		assertEquals(Integer.valueOf(10), data().getWorkoutExerciseManager().get(we.getId()).getExerciseId());
		assertEquals("Squat", data().getExerciseManager().getAllByWorkoutId(legs.getId()).get(0).getName());
	}
}
