/*
 * Fixes the grid's column count once, when the view is built.
 */
package com.ad.android.afitness.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Month grid: a week a row
 */
public class CalendarView extends GridView {

	private static final int DAYS_IN_WEEK = 7;

	public CalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Because this runs after the attributes are applied, it overrides any column count set in
		// the layout.
		setNumColumns(DAYS_IN_WEEK);
	}
}
