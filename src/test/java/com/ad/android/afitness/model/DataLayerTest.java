/*
 * Runs the data layer under Robolectric against a SqliteDBHelper built on the test application,
 * reached through a ManagerHolder set up before each test. A generic helper checks insert, get,
 * update, getAll, delete and deleteAll for every manager, each keyed on one field that a change
 * alters. Further tests check exercise lookups by section, muscle and workout order, execution
 * lookups by exercise, user, month and day, and weight and BMI measurements listed newest first.
 */
package com.ad.android.afitness.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ad.android.afitness.logic.ABaseEntityManager;
import com.ad.android.afitness.model.dao.impl.UserDAOSqlite;
import com.ad.android.afitness.model.entities.AEntity;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.model.entities.Measurement;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.User;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.entities.WorkoutExercise;
import com.ad.android.afitness.model.helpers.ManagerHolder;
import com.ad.android.afitness.model.helpers.SqliteDBHelper;
import com.ad.android.afitness.model.vo.ExerciseExecutionType;
import com.ad.android.afitness.model.vo.Gender;
import com.ad.android.afitness.model.vo.MeasurementType;
import com.ad.android.afitness.model.vo.UnitSystem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	/**
	 * Both are rebuilt before each test, so every test starts from a new helper and holder.
	 */
	SqliteDBHelper db;
	ManagerHolder mh;

	@Before
	public void setUp() {
		db = new SqliteDBHelper(RuntimeEnvironment.getApplication());
		mh = new ManagerHolder(db);
	}

	/** insert sets the new id; get, update, getAll, delete, deleteAll */
	<E extends AEntity> void crud(ABaseEntityManager<E, Integer> m, E a, E b, Consumer<E> change, Function<E, Object> key) {
		// Counts are taken relative to this, because a table may already hold rows (the user table
		// holds a default profile).
		int before = m.getAll().size();
		assertNotNull(m.insert(a).getId());
		m.insert(b);
		// insert must give each entity a positive id that differs from the other's.
		assertTrue(a.getId() > 0 && !a.getId().equals(b.getId()));
		// `key` reads the one field that `change` alters, so equal keys after the update show that
		// the write reached the database.
		assertEquals(key.apply(a), key.apply(m.get(a.getId())));
		change.accept(a);
		m.update(a);
		assertEquals(key.apply(a), key.apply(m.get(a.getId())));
		// Updating `a` must leave `b` untouched.
		assertEquals(key.apply(b), key.apply(m.get(b.getId())));
		assertEquals(before + 2, m.getAll().size());
		m.delete(a);
		assertNull(m.get(a.getId()));
		assertEquals(before + 1, m.getAll().size());
		// deleteAll empties the table, including any rows that were there before the helper ran.
		m.deleteAll();
		assertEquals(0, m.getAll().size());
	}

	@Test
	public void everyDaoInsertsGetsUpdatesAndDeletes() {
		crud(mh.getSectionManager(), new Section(), new Section(), s -> s.setName("Legs"), Section::getName);
		crud(mh.getWorkoutManager(), new Workout(), new Workout(), w -> w.setName("Monday"), Workout::getName);
		crud(mh.getExerciseManager(), new Exercise(), new Exercise(), e -> e.setName("Squat"), Exercise::getName);
		crud(mh.getMeasurementManager(), new Measurement(), new Measurement(), m -> m.setNote("after run"), Measurement::getNote);
		crud(mh.getExerciseExecutionManager(), new ExerciseExecution(), new ExerciseExecution(),
				ee -> ee.setRepetition(12), ExerciseExecution::getRepetition);
		// The two links get different exercise ids so that their keys differ; the change sets 9.
		WorkoutExercise we1 = new WorkoutExercise(), we2 = new WorkoutExercise();
		we1.setExerciseId(1);
		we2.setExerciseId(2);
		crud(mh.getWorkoutExerciseManager(), we1, we2, we -> we.setExerciseId(9), WorkoutExercise::getExerciseId);
		User u1 = new User(), u2 = new User();
		for (User u : Arrays.asList(u1, u2)) {
			u.setGender(Gender.FEMALE);
			u.setUnit(UnitSystem.METRIC);
		}
		// A user manager is built directly over UserDAOSqlite, on the same helper.
		ABaseEntityManager<User, Integer> users = new ABaseEntityManager<User, Integer>(new UserDAOSqlite(db)) {
		};
		// A user with id 1 already exists, so crud starts from a count of 1, and deleteAll removes
		// that user too.
		assertEquals("default profile", users.get(1).getUsername());
		crud(users, u1, u2, u -> u.setUsername("Ann"), User::getUsername);
	}

	/**
	 * Inserts an exercise flagged for the distance execution type and returns it, now with its new
	 * id.
	 */
	Exercise exercise(String name, int section, String muscle, String secondary) {
		Exercise e = new Exercise();
		e.setName(name);
		e.setSectionId(section);
		e.setMuscle(muscle);
		e.setMuscleSecondary(secondary);
		e.setExecutionTypeDistance(true);
		return mh.getExerciseManager().insert(e);
	}

	List<String> names(List<Exercise> list) {
		List<String> names = new ArrayList<String>();
		for (Exercise e : list) {
			names.add(e.getName());
		}
		return names;
	}

	@Test
	public void exerciseQueries() {
		Exercise squat = exercise("Squat", 2, "Quadriceps", "Glutes");
		Exercise bench = exercise("Bench", 1, "Chest", "Triceps");
		Exercise dips = exercise("Dips", 1, "Triceps", "Chest");
		Exercise flyes = exercise("Flyes", 1, "Chest", "");

		// Only the three section-1 exercises match, in insertion order.
		assertEquals(Arrays.asList("Bench", "Dips", "Flyes"), names(mh.getExerciseManager().getAllBySectionId(1)));
		assertEquals(Arrays.asList("Bench", "Flyes"), names(mh.getExerciseManager().getAllByMainMuscle("Chest")));
		// A muscle given as main does not match the secondary lookup: Dips is the only exercise
		// with Chest as its secondary muscle.
		assertEquals(Arrays.asList("Dips"), names(mh.getExerciseManager().getAllBySecondaryMuscle("Chest")));
		assertEquals(3, mh.getExerciseManager().getMuscles().size());
		assertTrue(mh.getExerciseManager().get(squat.getId()).isExecutionTypeDistance());

		// The section is given id 1 on purpose, so it matches the sectionId already stored on the
		// three exercises, and getFull can attach it.
		Section chest = new Section();
		chest.setName("Chest");
		chest.setId(1);
		mh.getSectionManager().insert(chest);
		assertEquals(3, names(mh.getExerciseManager().getAllBySectionId(mh.getSectionManager().getFull(1).getId())).size());
		assertEquals("Chest", mh.getExerciseManager().getFull(bench.getId()).getSection().getName());

		// workout order and removal from one workout only
		for (Exercise e : Arrays.asList(bench, dips, flyes)) {
			for (int workout : new int[] { 1, 2 }) {
				WorkoutExercise we = new WorkoutExercise();
				we.setWorkoutId(workout);
				we.setExerciseId(e.getId());
				mh.getWorkoutExerciseManager().insert(we);
			}
		}
		// Positions 0, 1 and 2 in workout 1 set the listing order Flyes, Bench, Dips, which
		// differs from insertion order.
		mh.getWorkoutExerciseManager().updateOrder(1, flyes.getId(), 0);
		mh.getWorkoutExerciseManager().updateOrder(1, bench.getId(), 1);
		mh.getWorkoutExerciseManager().updateOrder(1, dips.getId(), 2);
		assertEquals(Arrays.asList("Flyes", "Bench", "Dips"), names(mh.getExerciseManager().getAllByWorkoutId(1)));
		// Deleting by workout and exercise removes only the link in workout 1; workout 2 keeps all
		// 3.
		mh.getWorkoutExerciseManager().delete(1, bench.getId());
		assertEquals(Arrays.asList("Flyes", "Dips"), names(mh.getExerciseManager().getAllByWorkoutId(1)));
		assertEquals(3, mh.getWorkoutExerciseManager().getWorkoutExerciseMap(2).size());
	}

	/**
	 * Logs a repetitions execution for user 1 at the given time, and returns it with its new id.
	 */
	ExerciseExecution log(int exerciseId, Date created, int reps) {
		ExerciseExecution ee = new ExerciseExecution();
		ee.setExerciseId(exerciseId);
		ee.setUserId(1);
		ee.setCreated(created);
		ee.setRepetition(reps);
		ee.setExecutionType(ExerciseExecutionType.REPETITIONS);
		return mh.getExerciseExecutionManager().insert(ee);
	}

	/**
	 * clear() zeroes every field before setting them, so minutes, seconds and milliseconds are 0;
	 * `month` is the zero-based Calendar constant.
	 */
	Date date(int year, int month, int day, int hour) {
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(year, month, day, hour, 0);
		return c.getTime();
	}

	@Test
	public void executionQueries() {
		// Three executions of exercise 1 fall on three days across the month change, and one
		// execution of exercise 2 shares a day with one of them.
		log(1, date(2026, Calendar.FEBRUARY, 27, 10), 5);
		log(1, date(2026, Calendar.FEBRUARY, 28, 22), 6);
		log(2, date(2026, Calendar.FEBRUARY, 28, 9), 7);
		log(1, date(2026, Calendar.MARCH, 1, 8), 8);

		// getAll(1, 2) returns nothing while exercise 2 does have a user-1 row, so the first
		// argument is the exercise and the second the user. The list is newest first: the 8-rep
		// entry comes first, and its day is formatted as dd.MM.yyyy.
		List<ExerciseExecution> byExercise = mh.getExerciseExecutionManager().getAll(1, 1);
		assertEquals(8, byExercise.get(0).getRepetition());
		assertEquals(3, byExercise.size());
		assertEquals("01.03.2026", byExercise.get(0).getDay());
		assertEquals(0, mh.getExerciseExecutionManager().getAll(1, 2).size());

		// February ends on the 28th: March is not in it
		assertEquals(3, mh.getExerciseExecutionManager().getAllForMonth(date(2026, Calendar.FEBRUARY, 10, 0), 1).size());
		// Both executions on the 28th count, whatever their hour.
		assertEquals(2, mh.getExerciseExecutionManager().getAllForDay(date(2026, Calendar.FEBRUARY, 28, 12), 1).size());

		List<String> days = mh.getExerciseExecutionManager().getAllDaysWithTrainings(date(2026, Calendar.FEBRUARY, 28, 0), 1);
		// The later day comes first, and the day before the given date is not listed.
		assertEquals(Arrays.asList("01.03.2026", "28.02.2026"), days);

		List<Exercise> executed = new ArrayList<Exercise>();
		Exercise e = exercise("Bench", 1, "Chest", "");
		log(e.getId(), date(2026, Calendar.APRIL, 2, 10), 3);
		log(e.getId(), date(2026, Calendar.APRIL, 2, 11), 4);
		executed.addAll(mh.getExerciseManager().getAllExecuted(date(2026, Calendar.APRIL, 2, 0), 1));
		// Two executions of one exercise on the same day give one Exercise that carries both
		// executions.
		assertEquals(1, executed.size());
		assertEquals(2, executed.get(0).getExecutions().size());
	}

	@Test
	public void measurementsByTypeNewestFirst() {
		for (float v : new float[] { 150, 160 }) {
			Measurement m = new Measurement();
			// The type is stored as the enum's string, and getAll filters by it, so the BMI entry
			// is kept out of the weights; the later weight, 160, comes first.
			m.setType(MeasurementType.WEIGHT.toString());
			m.setFvalue(v);
			mh.getMeasurementManager().insert(m);
		}
		Measurement bmi = new Measurement();
		bmi.setType(MeasurementType.BMI.toString());
		bmi.setFvalue(22f);
		mh.getMeasurementManager().insert(bmi);

		List<Measurement> weights = mh.getMeasurementManager().getAll(MeasurementType.WEIGHT);
		assertEquals(2, weights.size());
		assertEquals(160f, weights.get(0).getFvalue(), 0.001);
		assertEquals(1, mh.getMeasurementManager().getAll(MeasurementType.BMI).size());
	}
}
