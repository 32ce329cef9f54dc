/*
 * A section of exercises, holding a name, a short and a long description, and the thumb value its
 * picture name is built from. The exercises list can only be set and is otherwise read only by
 * toString, which counts it.
 */
package com.ad.android.afitness.model.entities;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Section extends AEntity implements Serializable 
{
	private static final long serialVersionUID = -3551296462145342915L;

	private String name;
	private String description;
	private String descriptionLong;
	private String thumb;

	/**
	 * The list starts empty so toString can count it. After setExercises(null), toString would
	 * throw.
	 */
	private List<Exercise> exercises = new ArrayList<Exercise>();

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

	public String getDescriptionLong()
	{
		return descriptionLong;
	}

	public void setDescriptionLong(String descriptionLong)
	{
		this.descriptionLong = descriptionLong;
	}

	public String getThumb()
	{
		return thumb;
	}

	public void setThumb(String thumb)
	{
		this.thumb = thumb;
	}

	public void setExercises(List<Exercise> exercises)
	{
		this.exercises = exercises;
	}

	@Override
	public String toString() 
	{
		return "Section {id: "+getId()+", name: "+name+", exercises: "+exercises.size()+"}";
	}
}
