/*
 * Converts sections between SQLite rows and Section objects. The class adds no queries of its own
 * and only supplies the row mapping in both directions to its base class.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.ISectionDAO;
import com.ad.android.afitness.model.entities.Section;

public class SectionDAOSqlite extends ADAOSqllite<Section, Integer> implements ISectionDAO {

	public SectionDAOSqlite(SQLiteOpenHelper sqlitedb) {
		super(sqlitedb);
	}

	/**
	 * Reads the five section columns at the cursor's current position; the caller moves the
	 * cursor.
	 */
	@Override
	protected Section fromCursor(Cursor cursor) {
		Section section = new Section();
		section.setId(cursor.getInt(cursor.getColumnIndex("id")));
		section.setName(cursor.getString(cursor.getColumnIndex("name")));
		section.setDescription(cursor.getString(cursor.getColumnIndex("description")));
		section.setDescriptionLong(cursor.getString(cursor.getColumnIndex("descriptionLong")));
		section.setThumb(cursor.getString(cursor.getColumnIndex("thumb")));
		return section;
	}

	/**
	 * Writes the same five columns that fromCursor reads, id included, so a section round-trips
	 * unchanged.
	 */
	@Override
	protected ContentValues toContentValues(Section section) {
		ContentValues cv = new ContentValues();
		cv.put("id", section.getId());
		cv.put("description", section.getDescription());
		cv.put("descriptionLong", section.getDescriptionLong());
		cv.put("name", section.getName());
		cv.put("thumb", section.getThumb());
		return cv;
	}

}
