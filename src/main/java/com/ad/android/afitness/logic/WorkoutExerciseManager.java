/*
 * Manages the links between workouts and exercises, casting its data-access object to the SQLite
 * implementation for the map lookup, removing a workout and exercise pair, and reordering. Built
 * with any other IDAO implementation, those three calls throw ClassCastException.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.dao.impl.WorkoutExerciseDAOSqlite;
import com.ad.android.afitness.model.entities.WorkoutExercise;

import java.util.List;

public class WorkoutExerciseManager extends ABaseEntityManager<WorkoutExercise, Integer> {
	
	public WorkoutExerciseManager(IDAO<WorkoutExercise, Integer> dao) {
		super(dao);
	}
	
	public List<WorkoutExercise> getWorkoutExerciseMap(int id) {
		return ((WorkoutExerciseDAOSqlite)dao).getWorkoutExerciseMap(id);
	}
	
	public void delete(Integer wid, Integer eid) {
		((WorkoutExerciseDAOSqlite)dao).delete(wid, eid);
	}
	
	public void updateOrder(Integer wid, Integer eid, Integer newOrder) {
		((WorkoutExerciseDAOSqlite)dao).updateOrder(wid, eid, newOrder);
	}
	
}
