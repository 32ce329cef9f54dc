/*
 * Declares access to workout–exercise links: all links of one workout, and setting an exercise's
 * order position within a workout.
 */
package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.WorkoutExercise;

import java.util.List;

public interface IWorkoutExerciseDAO extends IDAO<WorkoutExercise, Integer> {
	
	public List<WorkoutExercise> getWorkoutExerciseMap(int workoutId);
	
	public void updateOrder(int workoutId, int exerciseId, int iorder);
	
}
