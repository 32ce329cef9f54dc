/*
 * Lists the exercises that work the muscle named by the "muscle" intent extra, with main-muscle
 * matches first and secondary-muscle matches after them, in one list. onResume rebuilds
 * mainExercises from the exercise manager and reapplies the favourite flag by id. setUpViews reads
 * the extra and attaches an ExerciseAdapter and a click listener to that list. Both the adapter's
 * view-mode selection and the list click open ExerciseActivity. In the free version, both show
 * dialog 99 instead for entries at index 7 or later.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.adapters.ExerciseAdapter;
import com.ad.android.afitness.model.entities.Exercise;

import java.util.ArrayList;
import java.util.List;

public class ExerciseListByMuscleActivity extends ABaseActivity {

	ListView mainMusclesList;
	String muscle;
	Exercise selectedExercise;
	
	List<Exercise> mainExercises = new ArrayList<Exercise>();

	public ExerciseListByMuscleActivity() {
		super(R.layout.layout_exercise_list_by_muscle);
	}

	@Override
	protected void onResume() {
		
		setUpTitle("Excercise by muscle " + muscle);
		
		// With no muscle extra, only the title is set and the list stays empty.
		if (muscle != null) {
			
			mainExercises.clear();
			
			// Set only in the free version when no main-muscle exercises exist. It is cleared
			// again if secondary-muscle exercises are found.
			boolean noExercises = false;

			List<Exercise> exercises = getManagerHolder().getExerciseManager().getAllByMainMuscle(muscle);
			if (exercises.size() > 0) {
				
				Exercise fexercise = new Exercise();
				fexercise.setName("Main muscle");
				fexercise.setId(-2);
				mainExercises.addAll(exercises);
				
			} else if (Config.FREE_VERSION) {
				noExercises = true;
			}
			
			// Secondary-muscle matches are appended after the main-muscle ones, so main matches
			// keep the lower indexes.
			exercises = getManagerHolder().getExerciseManager().getAllBySecondaryMuscle(muscle);
			if (exercises.size() > 0) {
				
				Exercise fexercise = new Exercise();
				fexercise.setName("Secondary muscle");
				fexercise.setId(-2);
				mainExercises.addAll(exercises);
				noExercises = false;
			}
			
			if (noExercises) {
				Exercise fexercise = new Exercise();
				fexercise.setName("No exercises");
				fexercise.setId(-2);
			}

			// The entry whose id matches the last tapped exercise gets favourite true and all
			// others get false. With no selection, the flags are left as loaded.
			if (selectedExercise != null) {
				for (Exercise exercise : mainExercises) {
					if (exercise.getId().equals(selectedExercise.getId())) {
						exercise.setFavourite(true);
					} else {
						exercise.setFavourite(false);
					}
				}
			}
			
			((ArrayAdapter)mainMusclesList.getAdapter()).notifyDataSetChanged();
		}
		
		super.onResume();
	}

	@Override
	public void setUpViews() {
		
		mainMusclesList = (ListView) findViewById(R.id.exercise_list_main_muscle);
		
		if (this.getIntent().getExtras() != null) {
			muscle = this.getIntent().getExtras().getString("muscle");
		}

		ExerciseAdapter mainExerciseAdapter = new ExerciseAdapter(this, R.layout.adapter_editable_exercise, mainExercises) {
			@Override
			protected void onSelectItemViewMode(Exercise entity) {
				
				// indexOf follows the list order, so this limit matches the listener's position
				// check below: index 7 is the eighth entry.
				if (Config.FREE_VERSION && mainExercises.indexOf(entity) >= 7) {
		    		
		    		showDialog(99);
		    		
				} else {
					
					Intent intent = new Intent(ExerciseListByMuscleActivity.this, ExerciseActivity.class);
		
					entity.setFavourite(false);
					intent.putExtra("exercise", entity);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
				
			}
			@Override
			protected void onSelectItemEditMode(Exercise entity) {
			}
			@Override
			protected void onDelete(Exercise entity) {
			}
		};
		
		mainMusclesList.setAdapter(mainExerciseAdapter);

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				if (Config.FREE_VERSION && position >= 7) {
		    		
		    		showDialog(99);
		    		
				} else {
					
					Exercise newExercise = (Exercise) parent.getItemAtPosition(position);
					
					// An entry with id -2 opens nothing and leaves selectedExercise unchanged.
					if (!newExercise.getId().equals(-2)) {
						Intent intent = new Intent(ExerciseListByMuscleActivity.this, ExerciseActivity.class);

						// The previous choice is unflagged and the new one is sent unflagged;
						// onResume re-marks it by id on return.
						if (selectedExercise != null) {
							selectedExercise.setFavourite(false);
						}
						selectedExercise = newExercise;
						selectedExercise.setFavourite(false);

						intent.putExtra("exercise", selectedExercise);
						Log.e("asdasd", "sel ex " + selectedExercise);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						startActivity(intent);
					}
				}
			}
		};

		mainMusclesList.setOnItemClickListener(itemClickListener);
		
		footerMenu.setSelectedElement(SectionListActivity.class);
		
	}
}
