/*
 * Maps Workout objects to and from SQLite rows with the columns id, name and description, for the
 * base DAO to use on reads and writes.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.IWorkoutDAO;
import com.ad.android.afitness.model.entities.Workout;

public class WorkoutDAOSqlite extends ADAOSqllite<Workout, Integer> implements IWorkoutDAO
{
	public WorkoutDAOSqlite(SQLiteOpenHelper sqlitedb) 
	{
		super(sqlitedb);
	}

	@Override
	protected Workout fromCursor(Cursor c)
	{
		Workout obj = new Workout();
		// Each column is looked up by name, so the cursor's column order does not matter here.
		obj.setId(c.getInt(c.getColumnIndex("id")));
		obj.setName(c.getString(c.getColumnIndex("name")));
		obj.setDescription(c.getString(c.getColumnIndex("description")));
		return obj;
	}
	
	@Override
	protected ContentValues toContentValues(Workout obj) 
	{
		ContentValues cv = new ContentValues();
		cv.put("id",obj.getId());
		cv.put("description",obj.getDescription());
		cv.put("name",obj.getName());
		return cv;
	}
}
