/*
 * Generic entity manager that forwards create, read, update and delete calls to an injected
 * data-access object keyed by ID; subclasses add queries by casting that object to a narrower
 * interface. syncAll replaces all stored entities with a given list by deleting everything, then
 * inserting each in turn.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.entities.AEntity;

import java.io.Serializable;
import java.util.List;

public abstract class ABaseEntityManager<E extends AEntity, ID extends Serializable> extends ABaseManager  {
	
	protected IDAO<E, ID> dao = null;
	
	public ABaseEntityManager(IDAO<E, ID> dao) {
		this.dao = dao;
	}
	
	public E insert(E entity) {
		return dao.insert(entity);
	}
	
	public void insertAll(List<E> entities) {
		for (E entity : entities) {
			dao.insert(entity);
		}
	}
	
	public void update(E entity) {
		dao.update(entity);
	}
	
	public void delete(ID id) {
		dao.delete(id);
	}
	
	/**
	 * Casts to the raw IDAO so the id of any AEntity can be passed, whatever its type.
	 */
	public void delete(AEntity entity) {
		((IDAO) dao).delete(entity.getId());
	}
	
	public E get(ID id) {
		return dao.get(id);
	}
	
	public E getFull(ID id) {
		return dao.getFull(id);
	}
	
	public List<E> getAll() {
		return dao.getAll();
	}
	
	public void deleteAll() {
		dao.deleteAll();
	}
	
	public void syncAll(List<E> entities) {
		this.deleteAll();
		this.insertAll(entities);
	}
}
