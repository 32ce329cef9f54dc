/*
 * Maps workout–exercise link rows to WorkoutExercise objects and adds queries on the link table.
 * getWorkoutExerciseMap reads every link of one workout, while delete and updateOrder act on the
 * rows that match a workout and exercise pair. Each method opens its own database handle and
 * closes it before returning, and the two writers run inside a transaction.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.IWorkoutExerciseDAO;
import com.ad.android.afitness.model.entities.WorkoutExercise;

import java.util.ArrayList;
import java.util.List;

public class WorkoutExerciseDAOSqlite extends ADAOSqllite<WorkoutExercise, Integer> implements IWorkoutExerciseDAO
{
	public WorkoutExerciseDAOSqlite(SQLiteOpenHelper sqlitedb) 
	{
		super(sqlitedb);
	}

	@Override
	protected WorkoutExercise fromCursor(Cursor c)
	{
		WorkoutExercise obj = new WorkoutExercise();
		obj.setId(c.getInt(c.getColumnIndex("id")));
		obj.setIorder(c.getInt(c.getColumnIndex("iorder")));
		obj.setExerciseId(c.getInt(c.getColumnIndex("exerciseId")));
		obj.setWorkoutId(c.getInt(c.getColumnIndex("workoutId")));

		return obj;
	}
	
	@Override
	protected ContentValues toContentValues(WorkoutExercise obj) 
	{
		ContentValues cv = new ContentValues();
		cv.put("id",obj.getId());
		cv.put("exerciseId",obj.getExerciseId());
		cv.put("workoutId",obj.getWorkoutId());

		return cv;
	}
	
	
	@Override
	public List<WorkoutExercise> getWorkoutExerciseMap(int workoutId)
	{
		List<WorkoutExercise> list = new ArrayList<WorkoutExercise>();
		
		SQLiteDatabase dbRead = this.getDB().getReadableDatabase();
		
		// The {id} placeholder is handed with workoutId to processQuery to build the final SQL.
		String query = SQL_SELECT_ALL+" WHERE workoutId = {id}";
		
		query = processQuery(query,workoutId);
		
		Cursor c = dbRead.rawQuery(query, null);
		
		// moveToFirst returns false for an empty result, so a workout with no rows gives an empty
		// list rather than null.
		if(c.moveToFirst())
		{
			do 
			{
				WorkoutExercise obj = fromCursor(c);
				list.add(obj);
			} while (c.moveToNext());
		}
		
		c.close();
		dbRead.close();
		
		return list;
	}
	
	public void delete(Integer wid, Integer eid)
	{
		SQLiteDatabase dbWrite = this.getDB().getWritableDatabase();
		// The delete commits only if setTransactionSuccessful is reached; an exception skips it,
		// so endTransaction rolls back, and the finally block still closes the database before the
		// exception propagates.
		dbWrite.beginTransaction();
		try
		{
			dbWrite.execSQL("PRAGMA foreign_keys=ON;");
			String sql = "DELETE FROM {table_name} WHERE workoutId = "+wid+" AND exerciseId = "+eid;
			dbWrite.execSQL(processQuery(sql));
			dbWrite.setTransactionSuccessful();
		}
		finally
		{
			dbWrite.endTransaction();
			dbWrite.close();
		}
	}
	
	@Override
	public void updateOrder(int wid, int eid, int iorder)
	{
		SQLiteDatabase dbWrite = this.getDB().getWritableDatabase();
		dbWrite.beginTransaction();
		try
		{
			dbWrite.execSQL("PRAGMA foreign_keys=ON;");
			// Every row with this workout and exercise pair gets the same iorder value.
			String sql = "UPDATE {table_name} set iorder = "+iorder+" WHERE workoutId = "+wid+" AND exerciseId = "+eid;
			dbWrite.execSQL(processQuery(sql));
			dbWrite.setTransactionSuccessful();
		}
		finally
		{
			dbWrite.endTransaction();
			dbWrite.close();
		}
	}
}
