/*
 * Base of the stored entities, holding a nullable Integer id that stays null until it is set, for
 * example by the DAO after an insert.
 */
package com.ad.android.afitness.model.entities;

import java.io.Serializable;

public abstract class AEntity implements Serializable 
{
	private static final long serialVersionUID = 2417339571937151205L;

	private Integer id;

	public Integer getId()
	{
		return id;
	}

	public void setId(Integer id)
	{
		this.id = id;
	}

	public void setId(int id)
	{
		this.id = Integer.valueOf(id);
	}
}
