/*
 * Stores measurements in SQLite and reads back all measurements of one type. fromCursor and
 * toContentValues mirror each other column for column. They keep a value in three forms (text
 * value, integer ivalue and float fvalue) plus data and note, leaving it to the caller which form
 * a type uses.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.IMeasurementDAO;
import com.ad.android.afitness.model.entities.Measurement;

import java.util.ArrayList;
import java.util.List;

public class MeasurementDAOSqlite extends ADAOSqllite<Measurement, Integer> implements IMeasurementDAO {

	public MeasurementDAOSqlite(SQLiteOpenHelper sqlitedb) {
		super(sqlitedb);
	}

	/**
	 * Reads the row at the cursor's current position; the caller moves the cursor.
	 */
	@Override
	protected Measurement fromCursor(Cursor cursor) {
		Measurement measurment = new Measurement();
		measurment.setId(cursor.getInt(cursor.getColumnIndex("id")));
		measurment.setType(cursor.getString(cursor.getColumnIndex("type")));
		measurment.setDate(cursor.getString(cursor.getColumnIndex("date")));
		measurment.setData(cursor.getString(cursor.getColumnIndex("data")));
		measurment.setValue(cursor.getString(cursor.getColumnIndex("value")));
		measurment.setIvalue(cursor.getInt(cursor.getColumnIndex("ivalue")));
		measurment.setFvalue(cursor.getFloat(cursor.getColumnIndex("fvalue")));
		measurment.setNote(cursor.getString(cursor.getColumnIndex("note")));
		return measurment;
	}

	@Override
	protected ContentValues toContentValues(Measurement m) {
		ContentValues cv = new ContentValues();
		cv.put("id", m.getId());
		cv.put("type", m.getType());
		cv.put("date", m.getDate());
		cv.put("data", m.getData());

		cv.put("value", m.getValue());
		cv.put("ivalue", m.getIvalue());
		cv.put("fvalue", m.getFvalue());

		cv.put("note", m.getNote());

		return cv;
	}

	/**
	 * Returns every measurement of the given type, highest id first. The type is bound as a
	 * parameter. String.valueOf turns a null type into the text "null", so the query then matches
	 * only rows whose type is that text.
	 */
	@Override
	public List<Measurement> getAll(String type) {
		// prepare list
		List<Measurement> meas = new ArrayList<Measurement>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(
				this.processQuery(SQL_SELECT_ALL + " WHERE type = ?"
						+ " ORDER BY id DESC"), new String[] { String.valueOf(type) });
		if (cursor.moveToFirst()) {
			do {
				Measurement m = fromCursor(cursor);
				meas.add(m);
			} while (cursor.moveToNext());
		}
		// Both cursor and database are closed before the list is returned; an empty result leaves
		// the list empty.
		cursor.close();
		db.close();
		return meas;
	}

}
