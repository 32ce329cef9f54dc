/*
 * Lists the days that have trainings within the last count days, and each row opens
 * LogDayListActivity for its day. onResume reads count from the intent and reloads only when it
 * changes. It refills the list shared with the adapter and toggles the empty-state view to match.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.ExecutionDaysAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LogLastDaysListActivity extends ABaseActivity{

	ListView daysList = null;
	ExecutionDaysAdapter executionAdapter = null;
	int count;
	List<String>  trainings = new ArrayList<String>();
	
	public LogLastDaysListActivity() {
		super(R.layout.layout_log_execution_days);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		int newcoutnt = getIntent().getIntExtra("count", 0);
		if (newcoutnt!=count){
			count = newcoutnt;
			trainings.clear();
			Date start = new Date();
			// Date.setDate rolls across month boundaries, so on the 3rd a count of 7 gives the
			// 26th of the previous month if that month has 30 days.
			start.setDate(start.getDate()-count);
			trainings.addAll(getManagerHolder().getExerciseExecutionManager().getAllDaysWithTrainings(start, getUserId()));
			// The empty-state view shows only when no day was found, and it hides again otherwise.
			findViewById(R.id.execution_days_list_empty).setVisibility(trainings.size()==0?View.VISIBLE:View.GONE);
			
		}
	}
	@Override
	public void setUpViews() {

		daysList = (ListView) findViewById(R.id.execution_days_list);
		
		executionAdapter = new ExecutionDaysAdapter(LogLastDaysListActivity.this, R.layout.adapter_execution_days,trainings);
		daysList.setAdapter(executionAdapter);
		daysList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(LogLastDaysListActivity.this, LogDayListActivity.class);
				// The adapter's items must print as dd.MM.yyyy, because they are parsed back into
				// epoch milliseconds for the "date" extra. A row that does not parse opens
				// nothing.
				SimpleDateFormat df = new SimpleDateFormat("dd.MM.yyyy");
				try {
					intent.putExtra("date", df.parse(parent.getItemAtPosition(position).toString()).getTime());
					intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				} catch (ParseException e) {
				}
			}
		});
		
		footerMenu.setSelectedElement(LogActivity.class);
		
	}

}
