/*
 * Stores and reads recorded exercise executions per user in SQLite, with lookups by exercise, by
 * time range, and by the days that hold any training. fromCursor and toContentValues convert
 * between rows and ExerciseExecution, and the execution type travels as the enum's name. The range
 * queries compare created with Date.getTime() milliseconds, while day is a separate string column
 * used to list training days. Each query opens a readable database, maps every row, then closes
 * cursor and database.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.format.DateFormat;
import android.util.Log;

import com.ad.android.afitness.model.dao.IExericeExecutionDAO;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.model.vo.ExerciseExecutionType;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ExerciseExecutionDAOSqlite extends ADAOSqllite<ExerciseExecution, Integer> implements IExericeExecutionDAO {

	public ExerciseExecutionDAOSqlite(SQLiteOpenHelper sqlitedb) {
		super(sqlitedb);
	}

	/**
	 * Maps the current row. If executionType is null or not a constant name, valueOf throws and
	 * the catch falls back to REPETITIONS, so the rest of the row is still read.
	 */
	@Override
	protected ExerciseExecution fromCursor(Cursor cursor) {
		ExerciseExecution ex = new ExerciseExecution();
		ex.setId(cursor.getInt(cursor.getColumnIndex("id")));
		ex.setExerciseId(cursor.getInt(cursor.getColumnIndex("exerciseId")));
		ex.setUserId(cursor.getInt(cursor.getColumnIndex("userId")));
		ex.setWeight(cursor.getFloat(cursor.getColumnIndex("weight")));
		ex.setDistance(cursor.getFloat(cursor.getColumnIndex("distance")));
		ex.setRepetition(cursor.getInt(cursor.getColumnIndex("repetition")));
		ex.setTime(cursor.getFloat(cursor.getColumnIndex("time")));
		
		ex.setCreated(cursor.getLong(cursor.getColumnIndex("created")));
		ex.setExecutionTime(cursor.getFloat(cursor.getColumnIndex("executionTime")));
		ex.setNote(cursor.getString(cursor.getColumnIndex("note")));
		ex.setDay(cursor.getString(cursor.getColumnIndex("day")));
		
		try {
			ex.setExecutionType(ExerciseExecutionType.valueOf(cursor.getString(cursor.getColumnIndex("executionType"))));
		} catch (Exception e) {
			ex.setExecutionType(ExerciseExecutionType.REPETITIONS);
		}
		
		return ex;
	}

	/**
	 * executionType is written through string concatenation, so a set type is stored as its enum
	 * name. A null type is stored as the text "null", which fromCursor later reads back as
	 * REPETITIONS.
	 */
	@Override
	protected ContentValues toContentValues(ExerciseExecution ex) {
		ContentValues cv = new ContentValues();
		cv.put("id", ex.getId());
		cv.put("exerciseId", ex.getExerciseId());
		cv.put("userId", ex.getUserId());
		cv.put("weight", ex.getWeight());
		cv.put("distance", ex.getDistance());
		cv.put("repetition", ex.getRepetition());
		cv.put("time", ex.getTime());
		cv.put("created", ex.getCreated());
		cv.put("executionTime", ex.getExecutionTime());
		cv.put("note", ex.getNote());
		cv.put("day", ex.getDay());
		cv.put("executionType", ex.getExecutionType()+"");
		return cv;
	}

	/**
	 * Returns one user's executions of one exercise, newest created first. Both ids are appended
	 * to the SQL text as integers after processQuery has handled the base select.
	 */
	@Override
	public List<ExerciseExecution> getAll(int exerciseId, int userId) {
		// prepare list
		List<ExerciseExecution> exrcs = new ArrayList<ExerciseExecution>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(
				processQuery(SQL_SELECT_ALL)
						+" WHERE exerciseId = "+exerciseId+" AND userId = "+userId+" ORDER BY created DESC",
				null);
		if (cursor.moveToFirst()) {
			do {
				ExerciseExecution ex = fromCursor(cursor);
				exrcs.add(ex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return exrcs;
	}

	/**
	 * Returns one user's executions whose created time lies in the half-open range from start up
	 * to but not including end. For example, a start at midnight and an end at the next midnight
	 * cover exactly one day with no overlap. The range is logged before the query, and again with
	 * the row count after it.
	 */
	@Override
	public List<ExerciseExecution> getAll(Date start, Date end, int userId) {
		Log.i("SELECT ", DateFormat.format("dd.MM.yyyy hh:mm", start)+" - "+DateFormat.format("dd.MM.yyyy hh:mm", end));
		// prepare list
		List<ExerciseExecution> exrcs = new ArrayList<ExerciseExecution>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(
				processQuery(SQL_SELECT_ALL)
						+" WHERE created >= "+start.getTime()+" AND created < "+end.getTime()+" AND userId = "+userId+" ORDER BY created DESC",
				null);
		if (cursor.moveToFirst()) {
			do {
				ExerciseExecution ex = fromCursor(cursor);
				exrcs.add(ex);
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		Log.i("SELECT ", DateFormat.format("dd.MM.yyyy hh:mm", start)+" - "+DateFormat.format("dd.MM.yyyy hh:mm", end)+" "+exrcs.size());
		return exrcs;
	}

	/**
	 * Lists each distinct day string for one user with created at or after start; there is no
	 * upper bound. start and userId are appended to the SQL text directly.
	 */
	@Override
	public List<String> getAllDaysWithTrainings(Date start, int userId) {
		Log.i("SELECT ", "from: "+DateFormat.format("dd.MM.yyyy hh:mm", start));
		// prepare list
		List<String> exrcs = new ArrayList<String>();
		// execute query
		String query = "SELECT DISTINCT day FROM "+this.getTableName()
				+ " WHERE created >= "+start.getTime()
					+" AND userId = "+userId
					+" ORDER BY created DESC";
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				exrcs.add(cursor.getString(cursor.getColumnIndex("day")));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return exrcs;
	}
}
