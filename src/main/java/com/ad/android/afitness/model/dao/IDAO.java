package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.AEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Interface for all Data Access Objects
 * 
 * @param <E>
 * @param <ID>
 */
public interface IDAO<E extends AEntity, ID extends Serializable>
{
		
	/**
	 * Get element
	 * @param pk ID 
	 * @return Found element or null if no was found
	 */
	public E  get(ID pk);
	
	/**
	 * GET element by id
	 * @param pk ID
	 * @return E Entity element
	 */
	public E getFull(ID pk);
	

	
	
	/**
	 * Save new element
	 * @param E Element to be saved
	 * @return Saved element
	 */
	public E insert(E entity);	
	
	/**
	 * Update element
	 * @param E
	 */
	public void update(E entity);

		
	/**
	 * Delete element
	 * @param ID By id
	 */
	public void delete(ID pk);
	
	/**
	 * Get all elements
	 * @return List
	 */
	public List<E> getAll();
	
	/**
	 * Delete all
	 */
	public void deleteAll();
	
   
}
