/*
 * Turns a calendar date into an inclusive range from the first millisecond to the last millisecond
 * of a day or a month, and queries the exercise-execution DAO with that range and a user id. The
 * other queries pass their arguments straight to the DAO. Each call casts the inherited dao to
 * IExericeExecutionDAO, so the constructor must be given a DAO implementing that interface.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.dao.IExericeExecutionDAO;
import com.ad.android.afitness.model.entities.ExerciseExecution;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExerciseExecutionManager extends ABaseEntityManager<ExerciseExecution, Integer>{
	
	public ExerciseExecutionManager(IDAO<ExerciseExecution, Integer> dao) {
		super(dao);
	}
	
	public List<ExerciseExecution> getAll(int id, int userId) {
		return ((IExericeExecutionDAO)dao).getAll(id, userId);
	}
	
	public List<ExerciseExecution> getAllForMonth(Date date, int userId) {
		Calendar c = Calendar.getInstance();
		// Date.getYear counts years from 1900 and months are zero-based, so this sets the calendar
		// to day 1 of the same month in the default time zone.
		c.set(date.getYear() + 1900, date.getMonth(), 1, 0, 0, 0);
		// set with six fields leaves milliseconds from getInstance, so they are cleared here.
		c.set(Calendar.MILLISECOND, 0);
		Date start = c.getTime();
		// last day of this month, so shorter months do not spill into the next one
		c.set(date.getYear() + 1900, date.getMonth(), c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59);
		c.set(Calendar.MILLISECOND, 999);
		Date end = c.getTime();
		
		return ((IExericeExecutionDAO)dao).getAll(start, end, userId);
	}

	public List<ExerciseExecution> getAllForDay(Date date, int userId) {
		Calendar c = Calendar.getInstance();
		// The start is 00:00:00.000 and the end is 23:59:59.999 of the same day, so both bounds
		// are inclusive.
		c.set(date.getYear() + 1900, date.getMonth(), date.getDate(), 0, 0, 0);
		c.set(Calendar.MILLISECOND, 0);
		Date start = c.getTime();
		c.set(date.getYear() + 1900, date.getMonth(), date.getDate(), 23, 59, 59);
		c.set(Calendar.MILLISECOND, 999);
		Date end = c.getTime();
		
		return ((IExericeExecutionDAO)dao).getAll(start, end, userId);
	}
	
	public List<ExerciseExecution> getAll(Date start, Date end, int userId) {
		return ((IExericeExecutionDAO)dao).getAll(start, end, userId);
	}
	
	public List<String> getAllDaysWithTrainings(Date date, int userId) {
		return ((IExericeExecutionDAO)dao).getAllDaysWithTrainings(date, userId);
	}

}
