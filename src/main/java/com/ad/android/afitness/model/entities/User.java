/*
 * A user's profile: name, body weight and height, gender and chosen unit system, kept as plain
 * fields with getters and setters.
 */
package com.ad.android.afitness.model.entities;

import com.ad.android.afitness.model.vo.Gender;
import com.ad.android.afitness.model.vo.UnitSystem;

import java.io.Serializable;

public class User extends AEntity implements Serializable 
{
	private static final long serialVersionUID = 8130526472034128893L;

	private String username;
	/**
	 * Weight and height carry no unit of their own, and nothing in this class converts them when
	 * the unit system changes.
	 */
	private float weight;
	private float height;
	private Gender gender;
	private UnitSystem unit;

	public String getUsername()
	{
		return username;
	}

	public void setUsername(String username)
	{
		this.username = username;
	}

	public float getWeight()
	{
		return weight;
	}

	public void setWeight(float weight)
	{
		this.weight = weight;
	}

	public float getHeight()
	{
		return height;
	}

	public void setHeight(float height)
	{
		this.height = height;
	}

	public Gender getGender()
	{
		return gender;
	}

	public void setGender(Gender gender)
	{
		this.gender = gender;
	}

	public UnitSystem getUnit()
	{
		return unit;
	}

	public void setUnit(UnitSystem unit)
	{
		this.unit = unit;
	}
}
