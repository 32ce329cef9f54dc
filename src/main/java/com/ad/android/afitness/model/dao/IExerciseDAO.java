/*
 * Declares exercise lookups by section, workout, main muscle and secondary muscle, plus the list
 * of distinct muscles, on top of the generic DAO keyed by Integer ids.
 */
package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.Exercise;

import java.util.List;

public interface IExerciseDAO extends IDAO<Exercise, Integer> {

	List<Exercise> getAllBySectionId(int sectionId);

	List<Exercise> getAllByWorkoutId(int workoutId);
	
	List<Exercise> getAllByMainMuscle(String muscle);
	
	List<Exercise> getAllBySecondaryMuscle(String muscle);

	List<String> getMuscles();
}
