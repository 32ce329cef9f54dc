/*
 * Lists saved workouts and opens them for viewing, renaming or deletion through an
 * EditableAdapter. setUpViews loads the workouts once into a list that the adapter keeps. onResume
 * refills that same list from the workout manager each time the screen returns, so changes made in
 * other activities show up. The Edit action flips the adapter's view-mode flag, and the add
 * button, its separator and the action label follow that flag. Deleting asks for confirmation,
 * then removes the workout from the manager and from the list.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.EditableAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Workout;

import java.util.List;

public class WorkoutListActivity extends ABaseActivity {
	
	/**
	 * Request codes for startActivityForResult; the shown code passes WORKOUT_ADD for renaming and
	 * WORKOUT_VIEW for opening a workout.
	 */
	public final int WORKOUT_ADD = 1;
	public final int WORKOUT_EDIT = 2;
	public final int WORKOUT_ADD_EXERCISES = 3;
	public final int WORKOUT_VIEW = 4;
	
	ListView workoutList;
	Button addWorkoutBtn;
	TextView workoutEmpty;
	
	EditableAdapter<Workout> editableAdapter;
	
	List<Workout> workouts;
	
	Exercise selectedExercise = null;

	public WorkoutListActivity(){
		super(R.layout.layout_workout_list);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Refilled in place rather than reassigned because the adapter holds this list; this
		// relies on setUpViews having assigned workouts first.
		workouts.clear();
		workouts.addAll(getManagerHolder().getWorkoutManager().getAll());

		if(workouts.size() == 0){
			workoutEmpty.setVisibility(View.VISIBLE);
			// With no workouts and the flag true, clicking the Edit action flips the flag to
			// false, which shows the add button so the user can create a first workout.
			if(editableAdapter.isViewMode())
				action2.performClick();// toggle edit mode
		}else{
			workoutEmpty.setVisibility(View.GONE);
		}
		
		editableAdapter.notifyDataSetChanged();
		editableAdapter.notifyDataSetInvalidated();
	}

	@Override
	public void setUpViews() {
		workoutList = (ListView)findViewById(R.id.workout_list);
		workoutEmpty = (TextView)findViewById(R.id.workout_list_empty);
		addWorkoutBtn = (Button)findViewById(R.id.workout_add_btn);
		
		workouts = getManagerHolder().getWorkoutManager().getAll();
		
		if(workouts.size() == 0){
			workoutEmpty.setVisibility(View.VISIBLE);
		}else{
			workoutEmpty.setVisibility(View.GONE);
		}
				
		setUpTitle("My workouts");
		
		editableAdapter = new EditableAdapter<Workout>(WorkoutListActivity.this, R.layout.adapter_editable_simple, workouts){

			@Override
			protected void fillItemWithData(Workout workout, View cv) {				
				((TextView)cv.findViewById(R.id.adapter_editable_simple_text)).setText(workout.getName());
			}

			@Override
			protected void onDelete(final Workout workout) {
				AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutListActivity.this);
				builder.setMessage("Would you like to delete this workout?")
				       .setCancelable(false)
				       .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				        	   // The workout is deleted from storage before it is removed from the
				        	   // list, and the empty label is shown when the last one goes.
				        	   getManagerHolder().getWorkoutManager().delete(workout);
				        	   
				        	   workouts.remove(workout);
				        	   
				        	   editableAdapter.notifyDataSetChanged();
				        	   editableAdapter.notifyDataSetInvalidated();
				        	   if(workouts.size() == 0)
				        		   workoutEmpty.setVisibility(View.VISIBLE);
				           }
				       })
				       .setNegativeButton("No", new DialogInterface.OnClickListener() {
				           public void onClick(DialogInterface dialog, int id) {
				                dialog.cancel();
				           }
				       });
				AlertDialog alert = builder.create();
				alert.show();
			}

			@Override
			protected void onRename(Workout workout) {
				// Renaming reuses WorkoutAddActivity, with the existing workout passed as the
				// "workout" extra.
				Intent add = new Intent(WorkoutListActivity.this, WorkoutAddActivity.class);
				add.putExtra("workout", workout);
				add.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivityForResult(add, WORKOUT_ADD);
			}

			@Override
			protected void onSelectItemViewMode(Workout workout) {
				// Both selection modes open the same WorkoutViewActivity, so tapping a row behaves
				// the same whatever the flag is.
				Intent view = new Intent(WorkoutListActivity.this, WorkoutViewActivity.class);
				view.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
				view.putExtra("workout", workout);
				startActivityForResult(view, WORKOUT_VIEW);
			}

			@Override
			protected void onSelectItemEditMode(Workout workout) {
				Intent view = new Intent(WorkoutListActivity.this, WorkoutViewActivity.class);
				view.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
				view.putExtra("workout", workout);
				startActivityForResult(view, WORKOUT_VIEW);
			}
		};
		
		workoutList.setAdapter(editableAdapter);
		
		addWorkoutBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Started without a workout extra, unlike renaming, and without expecting a
				// result.
				Intent add = new Intent(WorkoutListActivity.this, WorkoutAddActivity.class);
				add.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(add);
			}
		});
		
		setupAction2("Edit", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Trace: with the flag false, a click sets it true, hides the add button and its
				// separator, and labels the action "Edit"; a second click shows both again and
				// labels the action "Save".
				editableAdapter.setViewMode(!editableAdapter.isViewMode());
				addWorkoutBtn.setVisibility(editableAdapter.isViewMode() ? View.GONE : View.VISIBLE);
				findViewById(R.id.workout_add_btn_separator)
						.setVisibility(!editableAdapter.isViewMode() ? View.VISIBLE : View.GONE);
				editableAdapter.notifyDataSetChanged();
				action2.setText(editableAdapter.isViewMode() ? "Edit" : "Save");
			}
		});
	}
}
