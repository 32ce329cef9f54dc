/*
 * Lets the user log executions of one exercise, browse the saved log, open a progress chart and
 * run a countdown timer. setUpViews wires the list adapter, the submit buttons and the timer, and
 * setUpExecutionList relies on logList and its adapter being set there first. onResume reads the
 * "exercise" intent extra; when it names a different exercise, onResume fills the header and
 * reloads the list. Each submit listener parses its template fields, inserts an ExerciseExecution
 * through the execution manager and calls setUpExecutionList. That method refills the shared
 * exerciseExecutions list behind the adapter and prefills the visible templates from earlier
 * records.
 */
package com.ad.android.afitness.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.charts.ExerciseChart;
import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.adapters.ExerciseExecutionAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.model.vo.ExerciseExecutionType;
import com.ad.android.afitness.tasks.StopWatch;
import com.ad.android.afitness.tasks.handlers.StopWatchCallbacksHandler;
import com.fedorvlasov.lazylist.ImageLoader;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class ExerciseExecutionActivity extends ABaseActivity {
	Exercise exercise = null;
	InputMethodManager imm;
	ListView logList = null;
	/**
	 * setUpExecutionList clears and refills this same instance instead of replacing it, because
	 * this is the reference handed to the adapter in setUpViews.
	 */
	List<ExerciseExecution> exerciseExecutions = new ArrayList<ExerciseExecution>();

	EditText timer;
	TextView timerLabel;
	
	public ExerciseExecutionActivity() {
		super(R.layout.layout_exercise_execution);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Stores the new intent so that the following onResume reads the extra of the latest
		// launch rather than the first one.
		setIntent(intent);
		super.onNewIntent(intent);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if(getIntent().getSerializableExtra("exercise")!=null){
			Exercise newExercise = (Exercise) getIntent().getSerializableExtra("exercise");
			if(exercise!=null) logi("exercise old "+exercise.getId()+" "+exercise.getName());
			if(newExercise!=null) logi("exercise new "+newExercise.getId()+" "+newExercise.getName());
			// When the same exercise id comes back, nothing is reloaded, so values already typed
			// into the templates stay. A new id reloads both the header and the log.
			if(exercise==null || !newExercise.getId().equals(exercise.getId())){
				exercise = newExercise;
				setUpExerciseInfo();
				setUpExecutionList();
			}
		} else {
			logi("exercise is NULLLLLLLLLLLLL");
		}
	}
	
	/**
	 * Reloads every record of the current exercise for the current user and notifies the adapter.
	 * It then hides all four input templates and shows again those the exercise allows, up to two.
	 * Each shown template is prefilled from the first record of its type in the loaded list, or
	 * cleared when there is none.
	 */
	private void setUpExecutionList() {
		exerciseExecutions.clear();
		exerciseExecutions.addAll(getManagerHolder().getExerciseExecutionManager().getAll(exercise.getId(), getUserId()));
		((ExerciseExecutionAdapter)(logList.getAdapter())).notifyDataSetInvalidated();
		((ExerciseExecutionAdapter)(logList.getAdapter())).notifyDataSetChanged();
		
		// Hiding everything first keeps a template shown for a previous exercise from staying on
		// screen.
		findViewById(R.id.ee_distance).setVisibility(View.GONE);
		findViewById(R.id.ee_time).setVisibility(View.GONE);
		findViewById(R.id.ee_weight_repetition).setVisibility(View.GONE);
		findViewById(R.id.ee_repetition).setVisibility(View.GONE);
		
		// at most two input templates are shown at once
		int count = 0;
		if(exercise.isExecutionTypeRepetitions()){
			findViewById(R.id.ee_repetition).setVisibility(View.VISIBLE);
			count++;
			ExerciseExecution lastEx = getLastExecutionByType(ExerciseExecutionType.REPETITIONS);
			if(lastEx!=null) ((EditText)findViewById(R.id.template_execution_repetition_reps)).setText(""+lastEx.getRepetition());
			else ((EditText)findViewById(R.id.template_execution_repetition_reps)).setText("");
		}
		if(exercise.isExecutionTypeWeightAndRepetitions()){
			findViewById(R.id.ee_weight_repetition).setVisibility(View.VISIBLE);
			count++;
			ExerciseExecution lastEx = getLastExecutionByType(ExerciseExecutionType.WEIGHT_AND_REPETITION);
			
			// Weight and distance are stored in database units and are converted to the display
			// unit before prefilling. Repetitions and time are shown exactly as stored.
			if(lastEx!=null){ 
				((EditText)findViewById(R.id.template_execution_repetition_weight_reps)).setText(""+lastEx.getRepetition());
				((EditText)findViewById(R.id.template_execution_repetition_weight_weight)).setText(""+UnitConverter.getInstance().convWeightToView(lastEx.getWeight()));
			} else {
				((EditText)findViewById(R.id.template_execution_repetition_weight_reps)).setText("");
				((EditText)findViewById(R.id.template_execution_repetition_weight_weight)).setText("");
			}
		}
		
		// Distance and time are only considered while fewer than two templates are shown. For
		// example, an exercise allowing repetitions, weight and repetitions, and time reaches
		// count 2 after the first two, so time stays hidden.
		if(count < 2 && exercise.isExecutionTypeDistance()){
			findViewById(R.id.ee_distance).setVisibility(View.VISIBLE);
			count++;
			ExerciseExecution lastEx = getLastExecutionByType(ExerciseExecutionType.DISTANSE);
			
			if(lastEx!=null){
				((EditText)findViewById(R.id.template_execution_distance)).setText(""+UnitConverter.getInstance().convDistanceToView(lastEx.getDistance()));
			} else ((EditText)findViewById(R.id.template_execution_distance)).setText("");
		}
		if(count < 2 && exercise.isExecutionTypeTime()){
			findViewById(R.id.ee_time).setVisibility(View.VISIBLE);
			count++;
			ExerciseExecution lastEx = getLastExecutionByType(ExerciseExecutionType.TIME);
			if(lastEx!=null) ((EditText)findViewById(R.id.template_execution_time)).setText(""+lastEx.getTime());
			else ((EditText)findViewById(R.id.template_execution_time)).setText("");
		}
		
		// The empty-list placeholder is visible only when the reload found no records.
		findViewById(R.id.exercise_execution_list_empty).setVisibility(exerciseExecutions.size()==0 ? View.VISIBLE:View.GONE);
	}
	
	
	/**
	 * Returns the first record, in list order, whose type equals eet, or null when none matches.
	 * The order is the one the manager's getAll returned.
	 */
	private ExerciseExecution getLastExecutionByType(ExerciseExecutionType eet) {
		ExerciseExecution ee=null;
		for(Iterator<ExerciseExecution> iterator = exerciseExecutions.iterator(); iterator.hasNext();){
	    	ee = iterator.next();
	    	if(ee.getExecutionType().equals(eet)) return ee;
		}
		return null;
	}

	/**
	 * Fills the title and the header row with the exercise name, its muscles and its thumbnail
	 * loaded from the full URL.
	 */
	private void setUpExerciseInfo() {
		setUpTitle("Execution \"" + exercise.getName() + "\" exercise");
		
		((TextView) findViewById(R.id.adapter_exercise_list_name)).setText(exercise.getName());
		((TextView) findViewById(R.id.adapter_exercise_list_text)).setText(exercise.getMusclesAll());
		ImageLoader imageLoader=new ImageLoader(this.getApplicationContext());
		imageLoader.DisplayImage(exercise.getThumbFullUrl(), (ImageView)findViewById(R.id.adapter_exercise_list_image));
	}
	

	@Override
	public void setUpViews() {
		// Kept for the submit listeners, which hide the soft keyboard after a valid entry.
		imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		
		logList = (ListView)findViewById(R.id.exercise_execution_list);
		// The adapter receives the exerciseExecutions field itself. Its delete callback removes
		// the record through the manager and then reloads the list, which also refreshes the
		// template prefills.
		logList.setAdapter(new ExerciseExecutionAdapter(this, R.layout.adapter_exercise_execution, exerciseExecutions){
			@Override
			public void onDeleteClick(ExerciseExecution execution) {
				getManagerHolder().getExerciseExecutionManager().delete(execution);
				
				Toast.makeText(getApplicationContext(), "Record was deleted", Toast.LENGTH_SHORT).show();
				setUpExecutionList();
			};
		});
		findViewById(R.id.template_execution_chart).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The chart uses a fresh list from the manager rather than the in-memory one, and
				// it opens only when at least one record exists. Otherwise a toast asks for logs.
				List<ExerciseExecution> exs = getManagerHolder().getExerciseExecutionManager().getAll(exercise.getId(), getUserId());
				if(exs.size()>0){
					Intent intent = new ExerciseChart(exercise,exs).execute(ExerciseExecutionActivity.this);
	    			startActivity(intent);
				} else {
					Toast.makeText(ExerciseExecutionActivity.this, "Please, add logs first", Toast.LENGTH_SHORT).show();
				}
			}
		});
		
		// Each submit button is wired only when the checked view is found in the inflated layout.
		if(this.findViewById(R.id.template_execution_repetition_submit)!=null)
		((Button)findViewById(R.id.template_execution_repetition_submit)).setOnClickListener(repetiotionSubmit);
		if(this.findViewById(R.id.template_execution_repetition_weight_weight)!=null)
		((Button)findViewById(R.id.template_execution_repetition_weight_submit)).setOnClickListener(repetiotionWeightSubmit);
		
		if(this.findViewById(R.id.template_execution_time)!=null)
		((Button)findViewById(R.id.template_execution_time_submit)).setOnClickListener(timeSubmit);
		if(this.findViewById(R.id.template_execution_distance)!=null)
		((Button)findViewById(R.id.template_execution_distance_submit)).setOnClickListener(distanceSubmit);
		
		timer = (EditText)findViewById(R.id.template_execution_timer_time);
		timerLabel = (TextView)findViewById(R.id.template_execution_timer_time_label);
		// The timer listener keeps its own StopWatch across clicks. A click when there is no
		// watch, or when the watch is not running, starts a new countdown from the entered
		// seconds. A click while it runs toggles pause.
		if(this.findViewById(R.id.template_execution_timer_play)!=null)
		findViewById(R.id.template_execution_timer_play).setOnClickListener(new View.OnClickListener() {
			
			StopWatch stopWatch;
			
			StopWatchCallbacksHandler handler = new StopWatchCallbacksHandler() {
				@Override
				public void onTick(long timeRemaining) {
					// Turns the remaining milliseconds into seconds with at most one decimal.
					// DecimalFormat drops a zero fraction, so 3000 ms gives "3" and the next line
					// appends ",0" to show "3,0". 2500 ms gives "2.5" or "2,5" depending on locale
					// and is left as is.
					String text = new DecimalFormat("#.#").format(timeRemaining/1000.0f)+"";
					if(text.indexOf(",")==-1 && text.indexOf(".")==-1) text+=",0";
					timerLabel.setText(text);
				};
				
				@Override
				public void onStart(long timeRemaining) {
					// While counting, the label takes the place of the editable field, and
					// onFinish swaps them back.
					timerLabel.setVisibility(View.VISIBLE);
					timer.setVisibility(View.GONE);
				};
				@Override
				public void onPause(long timeRemaining) {
				};
				@Override
				public void onFinish() {
					// Vibrates for 1500 ms to signal the end of the countdown.
					Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
					v.vibrate(1500);
					timerLabel.setVisibility(View.GONE);
					timer.setVisibility(View.VISIBLE);
				};
			};
			
			@Override
			public void onClick(View v) {
				if(stopWatch==null || !stopWatch.isRunning()){
					String timerValue = timer.getText()+"";
					float toCountdown;
					
					// Seconds become whole milliseconds, so "2.5" becomes 2500, which is passed to
					// the StopWatch together with 100. Input that does not parse shows a toast and
					// returns before the start call below.
					try {
						toCountdown = Float.parseFloat(timerValue);
						stopWatch = new StopWatch(handler,(int)(toCountdown*1000), 100);
						stopWatch.start();
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), "Stopwatch time is not valid", Toast.LENGTH_SHORT).show();
						return;
					}
				} else {
					stopWatch.togglePlayPause();
				}
				stopWatch.start();
			}
		});
		
		// Marks the section list entry as selected in the footer menu.
		footerMenu.setSelectedElement(SectionListActivity.class);
	}
	
	
	/**
	 * Submits a repetitions-only record. Text that does not parse leaves repetitions at 0, which
	 * fails the positive check, so empty or non-numeric input gets the invalid-data toast and
	 * nothing is stored.
	 */
	View.OnClickListener repetiotionSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String reps = ((EditText)findViewById(R.id.template_execution_repetition_reps)).getText()+"";
			String note = ((EditText)findViewById(R.id.template_execution_repetition_note)).getText()+"";
			int repetitions = 0;
			try {
				repetitions = Integer.parseInt(reps);
			} catch (NumberFormatException e) {}
			
			if(repetitions>0){
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_repetition_reps).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_repetition_note).getWindowToken(), 0);
				
				
				// The record gets the current time, the exercise and user ids, the count and the
				// note. After the insert the list is reloaded, so the new entry and the new
				// prefill appear.
				ExerciseExecution execution = new ExerciseExecution();
				execution.setCreated(new Date());
				execution.setExecutionType(ExerciseExecutionType.REPETITIONS);
				execution.setExerciseId(exercise.getId());
				execution.setUserId(getUserId());
				execution.setRepetition(repetitions);
				execution.setNote(note);
				
				getManagerHolder().getExerciseExecutionManager().insert(execution);
				
				setUpExecutionList();
				// Moves focus off the input fields onto the list.
				logList.requestFocus();
				
				Toast.makeText(getApplicationContext(), "Log added", Toast.LENGTH_SHORT).show();
	        } else {
	        	Toast.makeText(getApplicationContext(), "Input data is not valid", Toast.LENGTH_SHORT).show();
	        }
			
			
		}
	};
	
	
	/**
	 * Follows the same flow as repetiotionSubmit, but both reps and weight must be positive. For
	 * example, reps "10" with an empty weight parses the weight as 0, so the entry is rejected.
	 */
	View.OnClickListener repetiotionWeightSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String reps = ((EditText)findViewById(R.id.template_execution_repetition_weight_reps)).getText()+"";
			String note = ((EditText)findViewById(R.id.template_execution_repetition_weight_note)).getText()+"";
			String weight = ((EditText)findViewById(R.id.template_execution_repetition_weight_weight)).getText()+"";
			int repetitions = 0;
			try {
				repetitions = Integer.parseInt(reps);
			} catch (NumberFormatException e) {}
			float fweight = 0;
			try {
				fweight = Float.parseFloat(weight);
			} catch (NumberFormatException e) {}
			
			if(repetitions>0 && fweight>0){
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_repetition_weight_reps).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_repetition_weight_note).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_repetition_weight_weight).getWindowToken(), 0);
				
				
				ExerciseExecution execution = new ExerciseExecution();
				execution.setCreated(new Date());
				execution.setExecutionType(ExerciseExecutionType.WEIGHT_AND_REPETITION);
				execution.setExerciseId(exercise.getId());
				execution.setUserId(getUserId());
				execution.setRepetition(repetitions);
				// The entered weight is in the display unit and is converted to database units
				// before storing, the reverse of the prefill conversion.
				execution.setWeight(UnitConverter.getInstance().convWeightToDB(fweight));
				execution.setNote(note);
				
				getManagerHolder().getExerciseExecutionManager().insert(execution);
				
				setUpExecutionList();
				logList.requestFocus();
				
				Toast.makeText(getApplicationContext(), "Log added", Toast.LENGTH_SHORT).show();
	        } else {
	        	Toast.makeText(getApplicationContext(), "Input data is not valid", Toast.LENGTH_SHORT).show();
	        }
		}
	};
	

	/**
	 * Stores a distance record. The value must parse to a positive float and is converted to
	 * database units before the insert.
	 */
	View.OnClickListener distanceSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String distance = ((EditText)findViewById(R.id.template_execution_distance)).getText()+"";
			String note = ((EditText)findViewById(R.id.template_execution_distance_note)).getText()+"";
			float fdistance = 0;
			try {
				fdistance = Float.parseFloat(distance);
			} catch (NumberFormatException e) {}
			
			if(fdistance>0){
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_distance).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_distance_note).getWindowToken(), 0);
				
				
				ExerciseExecution execution = new ExerciseExecution();
				execution.setCreated(new Date());
				execution.setExecutionType(ExerciseExecutionType.DISTANSE);
				execution.setExerciseId(exercise.getId());
				execution.setUserId(getUserId());
				execution.setDistance(UnitConverter.getInstance().convDistanceToDB(fdistance));
				execution.setNote(note);
				
				getManagerHolder().getExerciseExecutionManager().insert(execution);
				
				setUpExecutionList();
				logList.requestFocus();
				
				Toast.makeText(getApplicationContext(), "Log added", Toast.LENGTH_SHORT).show();
	        } else {
	        	Toast.makeText(getApplicationContext(), "Input data is not valid", Toast.LENGTH_SHORT).show();
	        }
		         
		}
	};
	
	/**
	 * Stores a time record. Unlike weight and distance, the time is stored as entered, with no
	 * unit conversion.
	 */
	View.OnClickListener timeSubmit = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String time = ((EditText)findViewById(R.id.template_execution_time)).getText()+"";
			String note = ((EditText)findViewById(R.id.template_execution_time_note)).getText()+"";
			float ftime = 0;
			try {
				ftime = Float.parseFloat(time);
			} catch (NumberFormatException e) {}
			
			if(ftime>0){
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_time).getWindowToken(), 0);
				imm.hideSoftInputFromWindow(findViewById(R.id.template_execution_time_note).getWindowToken(), 0);
				
				
				ExerciseExecution execution = new ExerciseExecution();
				execution.setCreated(new Date());
				execution.setExecutionType(ExerciseExecutionType.TIME);
				execution.setExerciseId(exercise.getId());
				execution.setUserId(getUserId());
				execution.setTime(ftime);
				execution.setNote(note);
				
				getManagerHolder().getExerciseExecutionManager().insert(execution);
				
				setUpExecutionList();
				logList.requestFocus();
				
				Toast.makeText(getApplicationContext(), "Log added", Toast.LENGTH_SHORT).show();
	        } else {
	        	Toast.makeText(getApplicationContext(), "Input data is not valid", Toast.LENGTH_SHORT).show();
	        }
		}
	};
	
	
}
