/*
 * Lets the user pick one exercise from a section and returns its id to the activity that started
 * this one. setUpViews loads the exercises for the SECTION_ID extra once. A view-mode selection
 * sets RESULT_OK with EXERCISE_ID and finishes.
 */
package com.ad.android.afitness.activities;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.ExerciseAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Section;

import java.util.ArrayList;
import java.util.List;

public class ExerciseSimpleListActivity  extends ABaseActivity {

	/**
	 * Intent extra keys: SECTION_ID is read from the incoming intent and EXERCISE_ID is written
	 * into the result.
	 */
	public static final String SECTION_ID = "section_id";
	public static final String EXERCISE_ID = "exercise_id";
	
	ListView listView;
	Section section;
	int sectionId;

	List<Exercise> exercises = new ArrayList<Exercise>();

	public ExerciseSimpleListActivity() {
		super(R.layout.layout_section_simple_list);
	}

	@Override
	public void setUpViews() {
		
		setUpTitle("Select an exercise");
		
		// A missing extra gives 0, which goes straight into the section lookup.
		sectionId = getIntent().getIntExtra(SECTION_ID, 0);
		listView = (ListView) findViewById(android.R.id.list);
		exercises.addAll(getManagerHolder().getExerciseManager().getAllBySectionId(sectionId));
		
		listView.setAdapter(new ExerciseAdapter(this, R.layout.adapter_editable_exercise, exercises) {
			
			@Override
			protected void onSelectItemViewMode(Exercise entity) {
				// The result carries only the exercise's id, not the exercise itself.
				Intent intent = new Intent();
				intent.putExtra(EXERCISE_ID, entity.getId());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
			@Override
			protected void onSelectItemEditMode(Exercise entity) {
			}
			@Override
			protected void onDelete(Exercise entity) {
			}
		});
		
		footerMenu.setSelectedElement(ExerciseSimpleListActivity.class);
	}
	

}
