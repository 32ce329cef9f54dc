/*
 * Shows a section's exercises, either for browsing or, when a workout extra is present, for
 * picking an exercise to add to that workout. setUpViews reads the section and workout extras,
 * builds the title, puts an ExerciseAdapter over the exercises list and sets the click handlers.
 * onResume refills that list from the exercise manager and re-marks the last tapped exercise.
 * Tapping a row records it in selectedExercise and opens ExerciseActivity; in the free version,
 * rows from position 7 on show dialog 99 instead.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.adapters.ExerciseAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.entities.WorkoutExercise;

import java.util.ArrayList;
import java.util.List;

public class ExerciseListActivity extends ABaseActivity {

	Section section = null;
	Workout workout = null;
	/**
	 * The last exercise opened from this list. onResume matches it against the reloaded entries by
	 * id.
	 */
	Exercise selectedExercise = null;
	List<WorkoutExercise> workoutExerciseMap = null;
	List<Exercise> exercises = new ArrayList<Exercise>();
	ListView exerciseListView = null;
	ExerciseAdapter exerciseAdapter = null;
	
	public ExerciseListActivity() {
		super(R.layout.layout_exercise_list);
	}

	@Override
	protected void onResume() {
		if (workout != null) {
			workoutExerciseMap = getManagerHolder().getWorkoutExerciseManager().getWorkoutExerciseMap(workout.getId());
		}
		if (section != null) {
			// The list is refilled in place rather than replaced, so the list object given to the
			// adapter in setUpViews keeps getting the rows. exerciseAdapter must already be set,
			// because it is notified below.
			exercises.clear();
			exercises.addAll(getManagerHolder().getExerciseManager().getAllBySectionId(section.getId()));
			// The flag is reapplied by id: the entry whose id equals selectedExercise's gets
			// favourite true and every other entry gets false. With no selection, the flags stay
			// as loaded.
			if (selectedExercise != null) {
				for (Exercise exercise : exercises) {
					if (exercise.getId().equals(selectedExercise.getId())) {
						exercise.setFavourite(true);
					} else {
						exercise.setFavourite(false);
					}
				}
			}
			exerciseAdapter.notifyDataSetChanged();
			exerciseAdapter.notifyDataSetInvalidated();
		}

		super.onResume();
	}

	@Override
	public void setUpViews() {

		if (this.getIntent().getExtras() != null && this.getIntent().getExtras().get("section") != null) {
			section = (Section) this.getIntent().getExtras().get("section");
		}
		
		if (this.getIntent().getExtras() != null && this.getIntent().getExtras().get("workout") != null) {
			workout = (Workout) this.getIntent().getExtras().get("workout");
		}
		
		// A workout named "Legs" gives the title Edit "Legs" - Add an exercise. With no workout
		// the section's name is used, and with neither, "All exercises".
		String title = "";
		if (workout != null) {
			title += "Edit \"" + workout.getName() + "\" - Add an exercise";
		} else if (section != null) {
			title += section.getName();
		} else {
			title += "All exercises";
		}

		setUpTitle(title);
		
		exerciseListView = (ListView) findViewById(R.id.exercise_list);
		exerciseAdapter = new ExerciseAdapter(this, R.layout.adapter_editable_exercise, exercises) {
			@Override
			protected void onSelectItemViewMode(Exercise entity) {
			}
			@Override
			protected void onSelectItemEditMode(Exercise entity) {
			}
			@Override
			protected void onDelete(Exercise entity) {
			}
		};
		// The adapter is in view mode when browsing and in edit mode when a workout is being
		// edited.
		exerciseAdapter.setViewMode(workout == null);

		exerciseListView.setAdapter(exerciseAdapter);

		AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In the free version, positions 0 to 6 open normally and position 7 or later
				// shows dialog 99.
				if (Config.FREE_VERSION && position >= 7) {
		    		
		    		showDialog(99);
		    		
				} else {
					Intent intent = new Intent(ExerciseListActivity.this, ExerciseActivity.class);

					// The flag on the previous choice is cleared before it is replaced. The new
					// choice is sent unflagged, and onResume sets its flag on return.
					if (selectedExercise != null) {
						selectedExercise.setFavourite(false);
					}
					selectedExercise = (Exercise) parent.getItemAtPosition(position);
					selectedExercise.setFavourite(false);
					
					
					intent.putExtra("exercise", selectedExercise);
					intent.putExtra("section", section);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);
				}
			}
		};

		exerciseListView.setOnItemClickListener(itemClickListener);

		// The Back and Save actions appear only while editing a workout. Otherwise the footer
		// marks the section list.
		if (workout != null) {
			
			footerMenu.setSelectedElement(WorkoutListActivity.class);

			View.OnClickListener backClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			};
			setupAction1("Back", backClick);

			View.OnClickListener saveClick = new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(ExerciseListActivity.this, WorkoutViewActivity.class);
					// CLEAR_TOP brings an existing WorkoutViewActivity in the task forward and
					// finishes the activities stacked above it.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.putExtra("workout", workout);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					Toast.makeText(ExerciseListActivity.this, "Workout saved", Toast.LENGTH_LONG).show();
					startActivity(intent);
				}
			};
			setupAction2("Save", saveClick);

		} else {
			footerMenu.setSelectedElement(SectionListActivity.class);
		}
	}
}
