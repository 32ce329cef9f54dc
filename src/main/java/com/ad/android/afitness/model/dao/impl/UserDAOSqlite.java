/*
 * Maps User objects to and from rows of a SQLite table through the shared base DAO, which calls
 * fromCursor when reading and toContentValues when writing; gender and unit enums are kept as
 * text.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.IUserDAO;
import com.ad.android.afitness.model.entities.User;
import com.ad.android.afitness.model.vo.Gender;
import com.ad.android.afitness.model.vo.UnitSystem;

public class UserDAOSqlite extends ADAOSqllite<User, Integer> implements IUserDAO
{
	public UserDAOSqlite(SQLiteOpenHelper sqlitedb) 
	{
		super(sqlitedb);
	}

	@Override
	protected User fromCursor(Cursor c)
	{
		User obj = new User();
		obj.setId(c.getInt(c.getColumnIndex("id")));
		obj.setUsername(c.getString(c.getColumnIndex("username")));
		obj.setWeight(c.getFloat(c.getColumnIndex("weight")));
		obj.setHeight(c.getFloat(c.getColumnIndex("height")));
		// valueOf needs the stored text to match a constant name exactly, or it throws
		// IllegalArgumentException.
		obj.setGender(Gender.valueOf(c.getString(c.getColumnIndex("gender"))));
		obj.setUnit(UnitSystem.valueOf(c.getString(c.getColumnIndex("unit"))));

		return obj;
	}
	
	@Override
	protected ContentValues toContentValues(User obj) 
	{
		ContentValues cv = new ContentValues();
		cv.put("id",obj.getId());
		cv.put("username",obj.getUsername());
		cv.put("weight",obj.getWeight());
		cv.put("height",obj.getHeight());
		// Concatenation stores the enum's toString text, which fromCursor reads back with valueOf.
		cv.put("gender", ""+obj.getGender());
		cv.put("unit", ""+obj.getUnit());

		return cv;
	}
}
