/*
 * Adds parent and child lookups for nested entities, each delegating to an INestedDAO that is also
 * handed to the superclass.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.INestedDAO;
import com.ad.android.afitness.model.entities.ANestedEntity;

import java.io.Serializable;
import java.util.List;

public abstract class BaseNestedEntityManager<E extends ANestedEntity, ID extends Serializable> extends ABaseEntityManager<E, ID>  {

	/**
	 * Hides the inherited dao field with the narrower type so nested calls need no cast; both
	 * fields hold the same object.
	 */
	protected INestedDAO<E, ID> dao = null;
	
	public BaseNestedEntityManager(INestedDAO<E, ID> dao) {
		super(dao);
		this.dao = dao;
	}
	
	public List<E> getChilds(ID id) {
		return dao.getChilds(id);
	}
	
	public List<E> getChilds(E id) {
		return dao.getChilds(id);
	}
	
	public E getParent(ID id) {
		return dao.getParent(id);
	}
	
	public E getParent(E id) {
		return dao.getParent(id);
	}
	
	public E getWithChilds(ID id) {
		return dao.getWithChilds(id);
	}
	
	public E getWithChilds(E entity) {
		return dao.getWithChilds(entity);
	}
}
