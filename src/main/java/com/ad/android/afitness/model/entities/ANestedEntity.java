/*
 * Base for tree-shaped entities: a node keeps its parent's id and reference, a child list and a
 * leaf flag, all set by callers.
 */
package com.ad.android.afitness.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public abstract class ANestedEntity<E extends AEntity> extends AEntity implements Serializable 
{
	private static final long serialVersionUID = 4346306001557361159L;
	private int parentId;
	private boolean leaf;
	
	private E parent;
	private List<E> childs;
	
	public ANestedEntity()
	{
		// Starts empty so getChilds returns a list before setChilds is called.
		childs = new ArrayList<E>();
	}
	
	public void setParentId(int pid)
	{
		this.parentId = pid;
	}
	
	public Integer getParentId()
	{
		// Returns a new Integer on each call, so compare results with equals, not ==.
		return new Integer(parentId);
	}
	
	public void setLeaf(boolean l)
	{
		this.leaf = l;
	}
	
	public boolean isLeaf()
	{
		return this.leaf;
	}
	
	public void setParent(E p)
	{
		this.parent = p;
	}
	
	public E getParent()
	{
		return this.parent;
	}
	
	public void setChilds(List<E> childs)
	{
		this.childs = childs;
	}
	
	public List<E> getChilds()
	{
		return this.childs;
	}

}
