/*
 * Workout manager using just the inherited generic create, read, update and delete operations.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.entities.Workout;

public class WorkoutManager extends ABaseEntityManager<Workout, Integer>{
	
	public WorkoutManager(IDAO<Workout, Integer> dao) {
		super(dao);
	}

}
