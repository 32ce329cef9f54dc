/*
 * Maps Exercise entities to and from rows of a SQLite table and answers exercise lookups by
 * section, workout and muscle. fromCursor and toContentValues are the paired row conversions, and
 * booleans travel between them as 1/0 integers. Each query method opens a readable database from
 * the shared helper and walks the cursor from first to last row through fromCursor. It then closes
 * the cursor and the database before returning, so an empty result gives an empty list rather than
 * null.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.IExerciseDAO;
import com.ad.android.afitness.model.entities.Exercise;

import java.util.ArrayList;
import java.util.List;

public class ExerciseDAOSqlite extends ADAOSqllite<Exercise, Integer> implements IExerciseDAO {

	public ExerciseDAOSqlite(SQLiteOpenHelper sqlitedb) {
		super(sqlitedb);
	}

	/**
	 * Reads one row at the cursor's current position; the caller moves the cursor. favourite
	 * becomes true only for the stored value 1, so 0 or any other number reads as false.
	 */
	@Override
	protected Exercise fromCursor(Cursor cursor) {
		Exercise exercise = new Exercise();
		exercise.setId(cursor.getInt(cursor.getColumnIndex("id")));
		exercise.setName(cursor.getString(cursor.getColumnIndex("name")));
		exercise.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		exercise.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
		exercise.setThumb2(cursor.getString(cursor.getColumnIndex("thumb2")));
		exercise.setEquipment(cursor.getString(cursor.getColumnIndex("equipment")));
		exercise.setMuscle(cursor.getString(cursor.getColumnIndex("muscle")));
		exercise.setMuscleSecondary(cursor.getString(cursor.getColumnIndex("muscleSecondary")));
		exercise.setSteps(cursor.getString(cursor.getColumnIndex("steps")));
		exercise.setLevel(cursor.getString(cursor.getColumnIndex("level")));
		exercise.setUrl(cursor.getString(cursor.getColumnIndex("url")));

		exercise.setSectionId(cursor.getInt(cursor.getColumnIndex("sectionId")));
		exercise.setViews(cursor.getInt(cursor.getColumnIndex("views")));
		exercise.setFavourite(cursor.getInt(cursor.getColumnIndex("favourite")) != 1 ? false : true);
		
		// The execution-type columns are read as strings and compared with "1": an integer 1
		// written by toContentValues comes back as "1" and gives true, and 0 gives false.
		exercise.setExecutionTypeTime(cursor.getString(cursor.getColumnIndex("execution_type_time")).equals("1"));
		exercise.setExecutionTypeRepetitions(cursor.getString(cursor.getColumnIndex("execution_type_repetition")).equals("1"));
		exercise.setExecutionTypeWeightAndRepetitions(cursor.getString(cursor.getColumnIndex("execution_type_weight_repetition")).equals("1"));
		exercise.setExecutionTypeDistance(cursor.getString(cursor.getColumnIndex("execution_type_distance")).equals("1"));
		
		return exercise;
	}

	/**
	 * Builds the column map for insert or update, id included; each boolean is stored as 1 or 0 so
	 * that fromCursor can read it back.
	 */
	@Override
	protected ContentValues toContentValues(Exercise ex) {
		ContentValues cv = new ContentValues();
		cv.put("id", ex.getId());
		cv.put("description", ex.getDescription());
		cv.put("name", ex.getName());
		cv.put("thumb", ex.getThumb());
		cv.put("thumb2", ex.getThumb2());
		cv.put("equipment", ex.getEquipment());
		cv.put("muscle", ex.getMuscle());
		cv.put("muscleSecondary", ex.getMuscleSecondary());
		cv.put("steps", ex.getSteps());
		cv.put("level", ex.getLevel());
		cv.put("url", ex.getUrl());

		cv.put("sectionId", ex.getSectionId());
		cv.put("views", ex.getViews());
		cv.put("favourite", ex.isFavourite() ? 1 : 0);
		
		cv.put("execution_type_time", ex.isExecutionTypeTime() ? 1 : 0);
		cv.put("execution_type_repetition", ex.isExecutionTypeRepetitions() ? 1 : 0);
		cv.put("execution_type_weight_repetition", ex.isExecutionTypeWeightAndRepetitions() ? 1 : 0);
		cv.put("execution_type_distance", ex.isExecutionTypeDistance() ? 1 : 0);
		return cv;
	}

	/**
	 * Returns the exercises of one section, favourites (favourite = 1) before the rest and each
	 * group sorted by name. sectionId is handed to processQuery together with the {id} placeholder
	 * in the query text.
	 */
	@Override
	public List<Exercise> getAllBySectionId(int sectionId) {
		// prepare list
		List<Exercise> exrcs = new ArrayList<Exercise>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(this
				.processQuery(SQL_SELECT_ALL
						+ " WHERE sectionId = {id} ORDER BY favourite DESC, name ASC", sectionId),
				null);
		// moveToFirst is false for an empty result, which skips the loop and leaves the list
		// empty.
		if (cursor.moveToFirst()) {
			do {
				Exercise ex = fromCursor(cursor);
				exrcs.add(ex);
			} while (cursor.moveToNext());
		}
		// Both cursor and database are closed before the list is returned, so the caller holds no
		// open database resources.
		cursor.close();
		db.close();
		return exrcs;
	}

	/**
	 * Returns the exercises linked to one workout through the workoutexercise table, ordered by
	 * each link's iorder, then favourites first, then name. An exercise linked twice to the same
	 * workout appears twice, once for each link row.
	 */
	@Override
	public List<Exercise> getAllByWorkoutId(int workoutId) {
		// prepare list
		String QUERY = "SELECT e.* FROM exercise as e"
					+" INNER JOIN workoutexercise as we ON we.exerciseId = e.id AND we.workoutId = {id} ORDER BY we.iorder ASC, favourite DESC, e.name ASC";
		List<Exercise> exrcs = new ArrayList<Exercise>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(
				this.processQuery(QUERY,
						workoutId),
				null);
		if (cursor.moveToFirst()) {
			do {
				Exercise ex = fromCursor(cursor);
				exrcs.add(ex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return exrcs;
	}

	/**
	 * Matches the main muscle as a substring. For muscle "chest" the bound pattern is "%chest%",
	 * which also matches "Upper chest". The value is bound as a query parameter, not spliced into
	 * the SQL text.
	 */
	@Override
	public List<Exercise> getAllByMainMuscle(String muscle) {
		// prepare list
				List<Exercise> exrcs = new ArrayList<Exercise>();
				// execute query
				SQLiteDatabase db = getDB().getReadableDatabase();
				Cursor cursor = db.rawQuery(this
						.processQuery(SQL_SELECT_ALL
								+ " WHERE muscle like ? ORDER BY favourite DESC, name ASC"),
						new String[] { "%" + muscle + "%" });
				if (cursor.moveToFirst()) {
					do {
						Exercise ex = fromCursor(cursor);
						exrcs.add(ex);
					} while (cursor.moveToNext());
				}
				cursor.close();
				db.close();
				return exrcs;
	}

	/**
	 * Applies the same substring search as getAllByMainMuscle to the muscleSecondary column.
	 */
	@Override
	public List<Exercise> getAllBySecondaryMuscle(String muscle) {
		// prepare list
		List<Exercise> exrcs = new ArrayList<Exercise>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(this
				.processQuery(SQL_SELECT_ALL
						+ " WHERE muscleSecondary like ? ORDER BY favourite DESC, name ASC"),
				new String[] { "%" + muscle + "%" });
		if (cursor.moveToFirst()) {
			do {
				Exercise ex = fromCursor(cursor);
				exrcs.add(ex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return exrcs;
	}

	/**
	 * Collects each distinct main-muscle value in the table, in no guaranteed order because the
	 * query has no ORDER BY.
	 */
	@Override
	public List<String> getMuscles() {
		List<String> muscles = new ArrayList<String>();
		
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery("SELECT DISTINCT muscle FROM "+getTableName(), null);
		if (cursor.moveToFirst()) {
			do {
				String muscle = cursor.getString(cursor.getColumnIndex("muscle"));
				muscles.add(muscle);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return muscles;
	}

}
