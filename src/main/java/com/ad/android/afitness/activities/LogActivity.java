/*
 * Shows a month calendar of the user's exercise executions, where days that have a log are bold
 * and open that day's list, and other days show a toast. The anonymous adapter's onMonthChange
 * rebuilds a per-day flag array from the month's executions, and setUpDayView reads that array
 * when it draws each cell. The prev/next buttons move the adapter's month and then reattach it to
 * the grid, and onResume refreshes the current month. A row of images under the calendar opens a
 * list of training days for the last N days.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.view.CalendarView;
import com.ad.android.afitness.view.adapters.DayCalendarAdapter;
import com.ad.android.afitness.view.vo.Day;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LogActivity extends ABaseActivity {

	DayCalendarAdapter dca = null;
    
	public LogActivity() {	
		super(R.layout.layout_log);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		logi("resume + refreshMonth");
		// dca is assigned only in setUpViews, so that must have run before any resume reaches this
		// line.
		dca.refreshMonth();
		dca.notifyDataSetChanged();
		dca.notifyDataSetInvalidated();
	}
	@Override
	public void setUpViews() {
		setUpTitle("Log");
		
		dca = new DayCalendarAdapter(this) {
			boolean[] dayHasEvent;
			List<ExerciseExecution> list = null;

			@Override
			public void onMonthChange(Date date) {
				logi("resume + refreshMonth "+date);
				Calendar fc = Calendar.getInstance();
				// Each month gets a fresh array, so flags from the previously shown month never
				// carry over. It has 31 slots indexed by day-of-month minus one, so an execution
				// on the 15th sets index 14.
				dayHasEvent = new boolean[31];
				for (int i = 0; i < dayHasEvent.length; i++) {
					dayHasEvent[i] = false;
				}
				list = getManagerHolder().getExerciseExecutionManager()
						.getAllForMonth(date, LogActivity.this.getUserId());
				for (ExerciseExecution ee : list) {

					// getCreated is read as epoch milliseconds, and the default-time-zone Calendar
					// decides which day of the month it falls on.
					fc.setTimeInMillis(ee.getCreated());

					int day = fc.get(Calendar.DATE);
					dayHasEvent[day - 1] = true;
					logi("rwer we " + (day - 1) + " ");

				}
				((TextView) findViewById(R.id.calendar_title)).setText(DateFormat.format("MMM, yyyy", date));
			}

			@Override
			public void onDayClick(Day d) {
				Log.i("!!", "" + DateFormat.format("MMM, Y", d.getDate()));
			}

			@Override
			public void setUpDayView(View dayView, final Day d) {
				TextView tv = (TextView) dayView.findViewById(R.id.day_view_date);
				// The flags are indexed only by day number, but the grid can also show days of
				// neighbouring months. The month check stops, for example, the 3rd of the next
				// month from going bold just because the 3rd of this month has a log.
				if (dayHasEvent[d.getDate().getDate() - 1] && d.getMonth()==this.month) {

					SpannableString ss = new SpannableString(d.toString());
					ss.setSpan(new StyleSpan(Typeface.BOLD), 0, ss.length(), 0);
					tv.setText(ss);
					dayView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Intent intent = new Intent(LogActivity.this, LogDayListActivity.class);
							// The day is sent as epoch milliseconds under "date", which
							// LogDayListActivity reads back with getLongExtra.
							intent.putExtra("date", d.getDate().getTime());
	            			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
	            			startActivity(intent);
						}
					});
					
				} else {
					tv.setText(d.toString());
					dayView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							Toast.makeText(LogActivity.this, "No log for this day", Toast.LENGTH_SHORT).show();

						}
					});
				}

			}

			@Override
			public void setUpTodayView(View view) {
				view.setBackgroundResource(R.drawable.calendar_day_style_today);
				TextView tv = (TextView) view.findViewById(R.id.day_view_date);
				if (tv != null) {
					tv.setTextColor(Color.WHITE);
				}

			}

		};
		 final CalendarView cv = (CalendarView) findViewById(R.id.calendar);
		    
		    cv.setAdapter(dca);
		    findViewById(R.id.calendar_next).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The adapter is notified of its new month, the grid's views are invalidated,
					// and the adapter is reattached. The previous-month button below does the
					// same.
					dca.nextMonth();
					dca.notifyDataSetChanged();
					cv.invalidateViews();
					cv.setAdapter(dca);
				}
			});
		   
		    findViewById(R.id.calendar_prev).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dca.prevMonth();
					dca.notifyDataSetChanged();
					cv.invalidateViews();
					cv.setAdapter(dca);
				}
			});


		    // Each value is a day range for a shortcut image. Its drawable is named "calendar_"
		    // plus the count, with "_light" appended when Config.FREE_VERSION is set, so 7 looks
		    // up "calendar_7" or "calendar_7_light".
		    int[] lastTrainingsCounts = {2,4,7,14,30,999};
		    LinearLayout lastTrainings = (LinearLayout) findViewById(R.id.calendar_last_trainings);
			for (int i=0; i<lastTrainingsCounts.length;i++){
				final int count = lastTrainingsCounts[i];
				ImageView iv = new ImageView(this);
				String resName = "calendar_" + count + (Config.FREE_VERSION? "_light" : "");
				int id = getResources().getIdentifier(resName, "drawable", getPackageName());
				iv.setImageResource(id);
				// A weight of 1 on every image makes them share the row's width equally.
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
				iv.setLayoutParams(layoutParams);
				iv.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(LogActivity.this, LogLastDaysListActivity.class);
						// The count goes out as an int under "count" and is read by
						// LogLastDaysListActivity with getIntExtra.
						intent.putExtra("count", count);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);

					}
				});
				lastTrainings.addView(iv);

			}
	    
	   
	}
	

	
}
