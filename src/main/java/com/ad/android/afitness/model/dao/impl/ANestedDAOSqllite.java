/*
 * Provides an abstract SQLite data access object for entities that point to a parent through a
 * parentId column. getFull and getWithChilds load an entity with get and then attach its children,
 * which getChilds finds with one query on parentId. getParent resolves an entity to the record
 * named by its parentId.
 */
package com.ad.android.afitness.model.dao.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.INestedDAO;
import com.ad.android.afitness.model.entities.ANestedEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

abstract public class ANestedDAOSqllite<E extends ANestedEntity, ID extends Serializable> extends ADAOSqllite<E, ID> implements INestedDAO<E, ID> {

	/** SQL to select by parent */
	protected String SQL_SELECT_BY_PARENT_ID = "SELECT * FROM {table_name} WHERE parentId = {id}";
	
	/**
	 * Constructor with connection
	 * @param sqlitedb
	 */
	public ANestedDAOSqllite(SQLiteOpenHelper sqlitedb) {
		super(sqlitedb);
	}
	
	@Override
	public E getFull(ID pk) {
		return getWithChilds(pk);
	}

	@Override
	public List<E> getChilds(ID parentPk) {
		// prepare list
		List<E> entities = new ArrayList<E>();
		
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(this.processQuery(SQL_SELECT_BY_PARENT_ID, parentPk), null);
		
		// An empty result makes moveToFirst false, so an empty list is returned rather than null.
		if (cursor.moveToFirst()) {
			do {
				E e = fromCursor(cursor);
				entities.add(e);
			} while (cursor.moveToNext());
		}
		// Each call opens and closes its own readable database.
		cursor.close();
		db.close();
		return entities;
	}
	
	@Override
	public List<E> getChilds(E entity) {
		return getChilds((ID) entity.getId());
	}
	
	@Override
	public E getParent(ID pk) {
		E child = get(pk);
		return getParent(child);
	}
	
	@Override
	public E getParent(E child) {
		return get((ID) child.getParentId());
	}

	@Override
	public E getWithChilds(ID pk) {
		E entity = get(pk);
		// An unknown key returns null instead of an entity with children.
		return entity == null ? null : getWithChilds(entity);
	}
	@Override
	public E getWithChilds(E entity) {
		// This is one query on parentId, so only the direct children are attached.
		List<E> childs = getChilds((ID) entity.getId());
		entity.setChilds(childs);
		return entity;
	}
 
	
}
