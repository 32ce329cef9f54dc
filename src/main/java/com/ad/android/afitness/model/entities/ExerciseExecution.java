/*
 * One logged execution of an exercise by a user. Which values are meaningful depends on its
 * execution type. Setting the creation time also sets the day string the log is grouped by; apart
 * from that link, the fields are plain getters and setters.
 */
package com.ad.android.afitness.model.entities;

import com.ad.android.afitness.model.vo.ExerciseExecutionType;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExerciseExecution extends AEntity implements Serializable 
{
	private static final long serialVersionUID = -4395516253092218114L;

	/** form of the day a log belongs to, as the log screens read it */
	private static final String DAY_FORMAT = "dd.MM.yyyy";

	private int exerciseId;
	private int userId;
	private float weight;
	private float distance;
	private int repetition;
	private float time;
	/**
	 * Creation time in milliseconds since the epoch, as Date.getTime gives it.
	 */
	private long created;
	private float executionTime;
	private String note;
	private String day;
	private ExerciseExecutionType executionType;

	public int getExerciseId()
	{
		return exerciseId;
	}

	public void setExerciseId(int exerciseId)
	{
		this.exerciseId = exerciseId;
	}

	public int getUserId()
	{
		return userId;
	}

	public void setUserId(int userId)
	{
		this.userId = userId;
	}

	public float getWeight()
	{
		return weight;
	}

	public void setWeight(float weight)
	{
		this.weight = weight;
	}

	public float getDistance()
	{
		return distance;
	}

	public void setDistance(float distance)
	{
		this.distance = distance;
	}

	public int getRepetition()
	{
		return repetition;
	}

	public void setRepetition(int repetition)
	{
		this.repetition = repetition;
	}

	public float getTime()
	{
		return time;
	}

	public void setTime(float time)
	{
		this.time = time;
	}

	public long getCreated()
	{
		return created;
	}

	/**
	 * Set creation time, and the day of the log with it
	 */
	public void setCreated(long created)
	{
		this.created = created;
		// The day is formatted in the device's default time zone as a two-digit day, a two-digit
		// month and a four-digit year separated by dots. A log made near midnight can therefore
		// fall on a different day in another zone.
		this.day = new SimpleDateFormat(DAY_FORMAT).format(new Date(created));
	}

	/**
	 * A null Date throws here, before either field changes.
	 */
	public void setCreated(Date created)
	{
		setCreated(created.getTime());
	}

	public Date getDate()
	{
		// A new Date is built on each call, so changing the returned Date leaves the log
		// unchanged.
		return new Date(created);
	}

	public float getExecutionTime()
	{
		return executionTime;
	}

	public void setExecutionTime(float executionTime)
	{
		this.executionTime = executionTime;
	}

	public String getNote()
	{
		return note;
	}

	public void setNote(String note)
	{
		this.note = note;
	}

	public String getDay()
	{
		return day;
	}

	/**
	 * Sets only the day. A later setCreated overwrites it, so the order of these calls decides
	 * which day is kept.
	 */
	public void setDay(String day)
	{
		this.day = day;
	}

	public ExerciseExecutionType getExecutionType()
	{
		return executionType;
	}

	public void setExecutionType(ExerciseExecutionType executionType)
	{
		this.executionType = executionType;
	}
}
