/*
 * Holds the exercise passed in the "exercise" intent extra for a chart screen built on
 * layout_exercise_chart. onNewIntent stores each incoming intent so that the following onResume
 * reads its extra. onResume replaces the held exercise only when none is held yet or the new id
 * differs.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;

import java.util.ArrayList;
import java.util.List;

public class ExerciseChartActivity extends ABaseActivity {
	Exercise exercise = null;
	List<ExerciseExecution> exerciseExecutions = new ArrayList<ExerciseExecution>();
	
	public ExerciseChartActivity() {
		super(R.layout.layout_exercise_chart);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		// Without this, getIntent would keep returning the intent that first launched the
		// activity.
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
			if(exercise==null || !newExercise.getId().equals(exercise.getId())){
				exercise = newExercise;
			}
		}
	}
	
	
	@Override
	public void setUpViews() {
		
		
		
	}
}
