/*
 * Workout DAO keyed by Integer id; it adds nothing to the generic DAO.
 */
package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.Workout;

public interface IWorkoutDAO extends IDAO<Workout, Integer>{

}
