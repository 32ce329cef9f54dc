/*
 * Manages exercises: forwards filtered queries to the data-access object cast to IExerciseDAO,
 * fills an exercise's section through the section manager, and groups a user's executions for one
 * day under their exercises. The managerHolder must be set before getFull or getAllExecuted is
 * called.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.dao.IExerciseDAO;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ExerciseManager extends ABaseEntityManager<Exercise, Integer>{
	
	public ExerciseManager(IDAO<Exercise, Integer> dao) {
		super(dao);
	}
	
	public List<Exercise> getAllBySectionId(int sectionId) {
		return ((IExerciseDAO)dao).getAllBySectionId(sectionId);
	}
	
	public Exercise getFull(Integer id) {
		Exercise ex = super.getFull(id);
		ex.setSection(this.getManagerHolder().getSectionManager().get(ex.getSectionId()));
		return ex;
	}
	
	public List<Exercise> getAllByWorkoutId(Integer workoutId) {
		return ((IExerciseDAO)dao).getAllByWorkoutId(workoutId);
	}

	public List<Exercise> getAllByMainMuscle(String muscle) {
		return ((IExerciseDAO)dao).getAllByMainMuscle(muscle);
	}
	
	public List<Exercise> getAllBySecondaryMuscle(String muscle) {
		return ((IExerciseDAO)dao).getAllBySecondaryMuscle(muscle);
	}
	
	public List<String> getMuscles()
	{
		return ((IExerciseDAO)dao).getMuscles();
	}
	
	public List<Exercise> getAllExecuted(Date date, int userId)
	{
		// Keyed by exercise id so each exercise is loaded once and collects all its executions;
		// three executions of exercise 5 yield one Exercise holding three.
		HashMap<Integer, Exercise> list = new HashMap<Integer, Exercise>();
		List<ExerciseExecution> eeList = this.getManagerHolder().getExerciseExecutionManager().getAllForDay(date, userId);
		for (ExerciseExecution ee : eeList)
		{
			Exercise ex = list.get(new Integer(ee.getExerciseId()));
			if(ex == null){
				ex = this.get(ee.getExerciseId());
				// Executions whose exercise cannot be loaded are dropped.
				if(ex != null){
					list.put(new Integer(ee.getExerciseId()), ex);
				}
			}
			if(ex != null){
				ex.getExecutions().add(ee);
			}
		}
		
		
		// Result order follows the HashMap, not the order of the executions.
		return new ArrayList<Exercise>(list.values());
	}

}
