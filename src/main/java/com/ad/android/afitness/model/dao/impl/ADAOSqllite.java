/*
 * Generic SQLite access for entities. Subclasses map a cursor row to an entity and an entity to
 * column values. This class derives the table name, fills the {table_name} and {id} placeholders
 * by plain text replacement and runs the queries. It opens and closes a database on every call.
 */
package com.ad.android.afitness.model.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.entities.AEntity;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

abstract public class ADAOSqllite<E extends AEntity, ID extends Serializable> implements IDAO<E, ID> {

	/** SQL to select all rows */
	protected String SQL_SELECT_ALL = "SELECT * FROM {table_name}";

	/** SQL to select by id */
	protected String SQL_SELECT_BY_ID = "SELECT * FROM {table_name} WHERE id = {id}";

	private SQLiteOpenHelper sqlitedb;

	private String tableName;

	/**
	 * Constructor with connection
	 * @param sqlitedb
	 */
	public ADAOSqllite(SQLiteOpenHelper sqlitedb) {
		this.sqlitedb = sqlitedb;
	}

	public SQLiteOpenHelper getDB() {
		return sqlitedb;
	}

	/**
	 * Create entity from the current row of the cursor
	 */
	abstract protected E fromCursor(Cursor cursor);

	/**
	 * Column values of the entity
	 */
	abstract protected ContentValues toContentValues(E entity);

	/**
	 * Table name: the entity's class name in lower case
	 */
	public String getTableName() {
		// The name is found once and then cached. The loop walks up the superclasses to the first
		// parameterized parent. For a subclass declared as extending ADAOSqllite<Exercise,
		// Integer>, that parent gives Exercise and the table name "exercise". The first type
		// argument must therefore be a concrete class.
		if (tableName == null) {
			Type type = getClass().getGenericSuperclass();
			while (!(type instanceof ParameterizedType)) {
				type = ((Class<?>) type).getGenericSuperclass();
			}
			Class<?> entityClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
			tableName = entityClass.getSimpleName().toLowerCase();
		}
		return tableName;
	}

	protected String processQuery(String query) {
		return query.replace("{table_name}", getTableName());
	}

	protected String processQuery(String query, Object id) {
		return processQuery(query).replace("{id}", String.valueOf(id));
	}

	@Override
	public E get(ID pk) {
		List<E> entities = getList(processQuery(SQL_SELECT_BY_ID, pk));
		// When no row matches, the result is null rather than an exception. When several rows
		// match, only the first is returned.
		return entities.size() > 0 ? entities.get(0) : null;
	}

	@Override
	public E getFull(ID pk) {
		return get(pk);
	}

	@Override
	public E insert(E entity) {
		SQLiteDatabase db = getDB().getWritableDatabase();
		long id = db.insert(getTableName(), null, toContentValues(entity));
		db.close();
		// db.insert gives the new row id, or -1 if the insert fails. That value is cut from long
		// to int and set on the entity as it is.
		entity.setId((int) id);
		return entity;
	}

	@Override
	public void update(E entity) {
		SQLiteDatabase db = getDB().getWritableDatabase();
		// Rows are matched on the id column, with the id passed as a bound argument instead of
		// being pasted into the SQL.
		db.update(getTableName(), toContentValues(entity), "id = ?", new String[] { String.valueOf(entity.getId()) });
		db.close();
	}

	@Override
	public void delete(ID pk) {
		SQLiteDatabase db = getDB().getWritableDatabase();
		db.delete(getTableName(), "id = ?", new String[] { String.valueOf(pk) });
		db.close();
	}

	@Override
	public List<E> getAll() {
		return getList(processQuery(SQL_SELECT_ALL));
	}

	@Override
	public void deleteAll() {
		SQLiteDatabase db = getDB().getWritableDatabase();
		db.delete(getTableName(), null, null);
		db.close();
	}

	/**
	 * Turns every row of the query into an entity through fromCursor, in cursor order. An empty
	 * result gives an empty list, never null.
	 */
	private List<E> getList(String query) {
		// prepare list
		List<E> entities = new ArrayList<E>();
		// execute query
		SQLiteDatabase db = getDB().getReadableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		if (cursor.moveToFirst()) {
			do {
				entities.add(fromCursor(cursor));
			} while (cursor.moveToNext());
		}
		cursor.close();
		db.close();
		return entities;
	}
}
