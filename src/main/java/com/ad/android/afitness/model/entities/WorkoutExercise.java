/*
 * Links an exercise to a workout by their ids and gives it a position in the workout's order. Both
 * ids are nullable Integers, while the order is a plain int that has only a setter here.
 */
package com.ad.android.afitness.model.entities;

import java.io.Serializable;

public class WorkoutExercise extends AEntity implements Serializable 
{
	private static final long serialVersionUID = -1620542153297140981L;

	private int iorder;
	private Integer exerciseId;
	private Integer workoutId;

	public void setIorder(int iorder)
	{
		this.iorder = iorder;
	}

	public Integer getExerciseId()
	{
		return exerciseId;
	}

	public void setExerciseId(Integer exerciseId)
	{
		this.exerciseId = exerciseId;
	}

	public Integer getWorkoutId()
	{
		return workoutId;
	}

	public void setWorkoutId(Integer workoutId)
	{
		this.workoutId = workoutId;
	}
}
