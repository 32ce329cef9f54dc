/*
 * Wraps a date with its own Calendar in the default time zone and gives its month, its
 * day-of-month label and whether it is today.
 */
package com.ad.android.afitness.view.vo;

import java.util.Calendar;
import java.util.Date;

/**
 * A day cell of the calendar
 */
public class Day {

	private Date date;
	private Calendar calendar = Calendar.getInstance();

	public Day(Date date) {
		this.date = date;
		calendar.setTime(date);
	}

	public Date getDate() {
		return date;
	}

	public int getMonth() {
		return calendar.get(Calendar.MONTH);
	}

	public boolean isToday() {
		Calendar today = Calendar.getInstance();
		// The year and the day of the year together identify the day, and they are compared
		// against a new Calendar on each call.
		return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR)
				&& calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
	}

	@Override
	public String toString() {
		return String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));
	}
}
