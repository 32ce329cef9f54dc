/*
 * Fills a 6x7 grid of Day objects for one month, padded with days from the neighbouring months,
 * and serves it to a grid view. initWithDate rebuilds the grid and then fires onMonthChange, and
 * nextMonth and prevMonth step through months with it. Subclasses style the cells and handle
 * clicks through the abstract hooks.
 */
package com.ad.android.afitness.view.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ad.android.afitness.R;
import com.ad.android.afitness.view.vo.Day;

import java.util.Calendar;
import java.util.Date;

public abstract class DayCalendarAdapter extends BaseAdapter {
	final int DAYS_IN_WEEK = 7;
	final int I_WEEKS_IN_MONTH = 6;
	Context context;

	protected Calendar calendar = Calendar.getInstance();
	protected Date today = new Date();

	protected Date firstDayOfMonth = null;
	protected int daysInMonth = 0;
	protected int dayOfWeekMonthStarts = 0;

	protected int year = 0;
	protected int month = 0;

	Day[][] dayGrid = new Day[I_WEEKS_IN_MONTH][DAYS_IN_WEEK];

	public DayCalendarAdapter(Context c) {
		this.context = c;
		initWithDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH));
	}

	public void initWithDate(int year, int month) {
		this.month = month;
		this.year = year;
		// Calendar is lenient by default, so month 12 or -1 rolls into the next or previous year.
		// Year and month are then read back normalized, which lets nextMonth and prevMonth cross
		// year boundaries.
		this.calendar.set(this.year, this.month, 1, 0, 0);
		this.year = calendar.get(Calendar.YEAR);
		this.month = calendar.get(Calendar.MONTH);
		this.firstDayOfMonth = calendar.getTime();
		this.daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
		// A zero-based column with Sunday as 0. For example, a month starting on Wednesday has
		// DAY_OF_WEEK 4, so it starts in column 3.
		this.dayOfWeekMonthStarts = calendar.get(Calendar.DAY_OF_WEEK) - 1;

		int cursor = dayOfWeekMonthStarts; // start drawing at this
											// location in grid
		int day = 1;
		// Fills cells from the first-day cell up to cell 41. Day numbers past the month's end roll
		// into the next month, so day 32 of a 31-day month becomes day 1 of the next.
		while (cursor < DAYS_IN_WEEK * I_WEEKS_IN_MONTH) {
			this.calendar.set(year, month, day);
			Date nextDay = this.calendar.getTime();
			int week = cursor / DAYS_IN_WEEK;
			int dayOffsetInWeek = cursor - (week * DAYS_IN_WEEK);
			dayGrid[week][dayOffsetInWeek] = new Day(nextDay);
			cursor++;
			day++;
		}

		day = 1;
		cursor = dayOfWeekMonthStarts;
		// Walks back from the first-day cell using days 1, 0, -1 and so on. For a Wednesday start,
		// cells 2, 1 and 0 get the last three days of the previous month.
		while (cursor >= 0) {
			this.calendar.set(year, month, day);
			Date nextDay = new Date(this.calendar.getTimeInMillis());
			int week = cursor / DAYS_IN_WEEK;
			int dayOffsetInWeek = cursor - (week * DAYS_IN_WEEK);
			dayGrid[week][dayOffsetInWeek] = new Day(nextDay);
			cursor--;
			day--;
		}
		onMonthChange(firstDayOfMonth);
	}

	public abstract void setUpTodayView(View view);

	public abstract void setUpDayView(View view, Day day);

	public abstract void onDayClick(Day day);

	public abstract void onMonthChange(Date firstDayOfMonth);

	@Override
	public int getCount() {
		return DAYS_IN_WEEK * I_WEEKS_IN_MONTH;
	}

	@Override
	public Day getItem(int position) {
		int day = position;
		// Row-major mapping, so position 10 is row 1, column 3.
		int week = day / DAYS_IN_WEEK;
		int dayOffsetInWeek = day - (week * DAYS_IN_WEEK);
		return dayGrid[week][dayOffsetInWeek];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Day day = getItem(position);
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.day_view, null);
		}
		// The listener is reset on every call, because a recycled view may still carry one for
		// another day.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				DayCalendarAdapter.this.onDayClick(day);
			}
		});
		this.setUpDayView(convertView, day);
		// Only cells whose month matches the displayed month stay enabled.
		convertView.setEnabled(day.getMonth() == this.month);
		if (day.isToday()) {
			Log.i("cal", "today !! " + day.getDate() + " " + day.getMonth());
			setUpTodayView(convertView);
		} else {
			convertView.setBackgroundResource(R.drawable.calendar_day_style);
		}
		return convertView;
	}

	public void nextMonth() {
		initWithDate(this.year, this.month + 1);
	}

	public void prevMonth() {
		initWithDate(this.year, this.month - 1);
	}

	/**
	 * Fires onMonthChange again without rebuilding the grid.
	 */
	public void refreshMonth() {
		Log.i("tag", "reinit " + this.firstDayOfMonth);
		onMonthChange(this.firstDayOfMonth);
	}

}
