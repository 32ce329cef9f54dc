/*
 * Serves both adding a new workout and editing one passed in under the "workout" extra; the title
 * and the prefilled name depend on which case applies. The save button updates the passed workout
 * or inserts a new one with the typed name, shows a toast and finishes.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Workout;

public class WorkoutAddActivity extends ABaseActivity {
	
	Workout workout;
	
	TextView name;
	Button save;

	public WorkoutAddActivity(){
		super(R.layout.layout_workout_add);
	}

	
	@Override
	public void setUpViews() {
		save = (Button)findViewById(R.id.workout_save_btn);
		name = (TextView)findViewById(R.id.workout_name);
		
		// Both checks are needed because getExtras returns null when the intent carries no extras;
		// only a present workout extra switches the screen to edit mode.
		if(getIntent().getExtras() != null && getIntent().getExtras().get("workout") != null){
			workout = (Workout) getIntent().getExtras().get("workout");
			name.setText(workout.getName());
			setUpTitle("Edit workout");
		}else{
			setUpTitle("Add workout");
		}
		
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent main = new Intent();
				main.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
				
				// A non-null workout here means edit mode, so the existing record is updated
				// instead of a second one being inserted.
				if(workout!=null){
					// Appending an empty string turns the field's CharSequence into a String.
					workout.setName(name.getText() + "");
					getManagerHolder().getWorkoutManager().update(workout);
				}else{
					workout = new Workout();
					workout.setName(name.getText() + "");
					getManagerHolder().getWorkoutManager().insert(workout);
				}

				Toast.makeText(WorkoutAddActivity.this, R.string.workout_saved, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		
		// Highlights the workout list entry in the footer rather than an entry for this screen.
		footerMenu.setSelectedElement(WorkoutListActivity.class);
	}
}
