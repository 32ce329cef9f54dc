/*
 * Lists the exercises executed on one day, taking that day as epoch milliseconds from the "date"
 * extra. onResume reloads only when the extra differs from the day already loaded. It refills the
 * same list object that the adapter wraps, so clearing it, adding to it and notifying the adapter
 * updates the screen in place. Because date starts at 0, an intent with no "date" extra (which
 * reads as 0) loads nothing.
 */
package com.ad.android.afitness.activities;

import android.text.format.DateFormat;
import android.widget.ExpandableListView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.ExerciseExpandableAdapter;
import com.ad.android.afitness.model.entities.Exercise;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogDayListActivity extends ABaseActivity {

	ExpandableListView exerciseExecutionList = null;
	ExerciseExpandableAdapter exerciseExpandableAdapter = null;
	List<Exercise> exercises = new ArrayList<Exercise>();
	
	long date;
	
	public LogDayListActivity() {	
		super(R.layout.layout_log_list);	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		long newdate = getIntent().getLongExtra("date",0);
		setUpTitle("Log for "+DateFormat.format("MMMMM dd",new Date(newdate)));
		if (newdate != date){
			date = newdate;
			exercises.clear();
			exercises.addAll(getManagerHolder().getExerciseManager().getAllExecuted(new Date(date),getUserId()));
			exerciseExpandableAdapter.notifyDataSetChanged();
			exerciseExpandableAdapter.notifyDataSetInvalidated();
		}
	}
	@Override
	public void setUpViews() {
		exerciseExecutionList = (ExpandableListView) findViewById(R.id.exercise_execution_list);
		exerciseExpandableAdapter = new ExerciseExpandableAdapter(LogDayListActivity.this, exercises);
		exerciseExecutionList.setAdapter(exerciseExpandableAdapter);
		// Marks the Log entry in the footer menu, since this screen is reached from the log
		// calendar.
		footerMenu.setSelectedElement(LogActivity.class);
	}

	
	
}
