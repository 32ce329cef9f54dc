/*
 * Lazily builds and caches one manager per entity kind, each backed by a SQLite DAO made from the
 * single SQLiteOpenHelper given at construction. Every getter follows the same path. On its first
 * call it creates the DAO with the shared helper, wraps it in a new manager, hands that manager a
 * reference to this holder, and stores it in a field. Later calls return the stored instance. All
 * six managers share one database helper, and none is built until its getter is first called.
 */
package com.ad.android.afitness.model.helpers;

import android.database.sqlite.SQLiteOpenHelper;

import com.ad.android.afitness.logic.ExerciseExecutionManager;
import com.ad.android.afitness.logic.ExerciseManager;
import com.ad.android.afitness.logic.MeasurementManager;
import com.ad.android.afitness.logic.SectionManager;
import com.ad.android.afitness.logic.WorkoutExerciseManager;
import com.ad.android.afitness.logic.WorkoutManager;
import com.ad.android.afitness.model.dao.IExerciseDAO;
import com.ad.android.afitness.model.dao.IExericeExecutionDAO;
import com.ad.android.afitness.model.dao.IMeasurementDAO;
import com.ad.android.afitness.model.dao.ISectionDAO;
import com.ad.android.afitness.model.dao.IWorkoutDAO;
import com.ad.android.afitness.model.dao.IWorkoutExerciseDAO;
import com.ad.android.afitness.model.dao.impl.ExerciseDAOSqlite;
import com.ad.android.afitness.model.dao.impl.ExerciseExecutionDAOSqlite;
import com.ad.android.afitness.model.dao.impl.MeasurementDAOSqlite;
import com.ad.android.afitness.model.dao.impl.SectionDAOSqlite;
import com.ad.android.afitness.model.dao.impl.WorkoutDAOSqlite;
import com.ad.android.afitness.model.dao.impl.WorkoutExerciseDAOSqlite;

public class ManagerHolder {
	
	private ExerciseManager exerciseManager;
	private SectionManager sectionManager;
	private WorkoutManager workoutManager;
	private WorkoutExerciseManager workoutExerciseManager;
	private MeasurementManager measurmentManager;
	private ExerciseExecutionManager exerciseExecutionManager;
	
	/**
	 * This helper is shared by every DAO this holder creates; it is stored as given, with no null
	 * check, and passed unchanged to each DAO.
	 */
	SQLiteOpenHelper dbHelper = null;
	
	public ManagerHolder(SQLiteOpenHelper dbHelper){
		this.dbHelper = dbHelper;
	}

	public ExerciseManager getExerciseManager() {
		// A null field means the manager is not built yet. Once assigned, the field is never reset
		// here, so the manager lasts as long as this holder.
		if(exerciseManager == null) {
			IExerciseDAO dao = new ExerciseDAOSqlite(dbHelper);
			exerciseManager = new ExerciseManager(dao);
			// The back-reference is set before the first return, so even the first caller gets a
			// manager already linked to this holder.
			exerciseManager.setManagerHolder(this);
		}
		return exerciseManager;
	}

	public SectionManager getSectionManager() {
		if(sectionManager == null) {
			ISectionDAO dao = new SectionDAOSqlite(dbHelper);
			sectionManager = new SectionManager(dao);
			sectionManager.setManagerHolder(this);
		}
		return sectionManager;
	}
	
	public WorkoutManager getWorkoutManager() 
	{
		if(workoutManager == null) {
			IWorkoutDAO dao = new WorkoutDAOSqlite(dbHelper);
			workoutManager = new WorkoutManager(dao);
			workoutManager.setManagerHolder(this);
		}

		return workoutManager;
	}

	public WorkoutExerciseManager getWorkoutExerciseManager() {
		if(workoutExerciseManager == null) {
			IWorkoutExerciseDAO dao = new WorkoutExerciseDAOSqlite(dbHelper);
			workoutExerciseManager = new WorkoutExerciseManager(dao);
			workoutExerciseManager.setManagerHolder(this);
		}
		return workoutExerciseManager;
	}
	public MeasurementManager getMeasurementManager() 
	{
		if(measurmentManager == null) {
			IMeasurementDAO dao = new MeasurementDAOSqlite(dbHelper);
			measurmentManager = new MeasurementManager(dao);
			measurmentManager.setManagerHolder(this);
		}
		return measurmentManager;
	}
	public ExerciseExecutionManager getExerciseExecutionManager() {
		if(exerciseExecutionManager == null) {
			IExericeExecutionDAO dao = new ExerciseExecutionDAOSqlite(dbHelper);
			exerciseExecutionManager = new ExerciseExecutionManager(dao);
			exerciseExecutionManager.setManagerHolder(this);
		}
		return exerciseExecutionManager;
	}
}
