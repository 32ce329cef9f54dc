/*
 * Declares lookups of recorded exercise executions for one user: by exercise, by a date range, and
 * the days that hold any training from a start date on.
 */
package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.ExerciseExecution;

import java.util.Date;
import java.util.List;

public interface IExericeExecutionDAO extends IDAO<ExerciseExecution, Integer> {
	
	public List<ExerciseExecution> getAll(int exerciseId, int userId);
	
	public List<ExerciseExecution> getAll(Date start, Date end, int userId);

	
	public List<String> getAllDaysWithTrainings(Date start, int userId);

}
