/*
 * A named workout with a description. toString gives its id and name, for example "Workout {id: 3,
 * name: Legs}", and shows the id as null until it is set.
 */
package com.ad.android.afitness.model.entities;

import java.io.Serializable;

public class Workout extends AEntity implements Serializable 
{
	private static final long serialVersionUID = 5906011652309846417L;

	private String name;
	private String description;

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	@Override
	public String toString() 
	{
		return "Workout {id: "+getId()+", name: "+name+"}";
	}
}
