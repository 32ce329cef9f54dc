package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.ANestedEntity;

import java.io.Serializable;
import java.util.List;

public interface INestedDAO<E extends ANestedEntity, ID extends Serializable> extends IDAO<E, ID> {
	
	/**
	 * Get all child elements
	 * @param pk Parent ID
	 * @return
	 */
	public List<E> getChilds(ID pk);
	
	/**
	 * Get all childs elements
	 * @param parent Parent element
	 * @return
	 */
	public List<E> getChilds(E parent);
	
	/**
	 * Get parent element
	 * @param pk Child element id
	 * @return
	 */
	public E getParent(ID pk);
	
	/**
	 * Get parent element
	 * @param child Child element
	 * @return
	 */
	public E getParent(E child);
	
	/**
	 * Get parent element with all child
	 * @param pk Parent id
	 * @return
	 */
	public E getWithChilds(ID pk);
	
	/**
	 * Get parent element with all its child
	 * @param E Parent element
	 * @return
	 */
	public E getWithChilds(E entity);
}
