/*
 * Lets the user reorder the exercises of the workout whose id arrives in the "workout_id" extra,
 * using a drag-sort list. setUpViews loads that workout and its exercises, binds them to an
 * ExerciseAdapter and registers drop and remove listeners. Each drop moves the item within the
 * adapter and at once writes every exercise's position back through the workout-exercise manager.
 * This is why both action buttons only finish the activity.
 */
package com.ad.android.afitness.activities;

import android.view.View;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.ExerciseAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Workout;
import com.mobeta.android.dslv.DragSortListView;

import java.util.ArrayList;
import java.util.List;

public class WorkoutSortActivity extends ABaseActivity {
	
	DragSortListView listView;
	ExerciseAdapter adapter;	
	
	Workout workout;
	Exercise selectedExercise;
	List<Exercise> exercises = new ArrayList<Exercise>();
	
	protected static final int WORKOUT_ADD_EDIT = 1;

	public WorkoutSortActivity() {
		super(R.layout.layout_workout_sort);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void setUpViews() {
		if(getIntent().hasExtra("workout_id")){
			int wid = getIntent().getIntExtra("workout_id", 0);
			workout = getManagerHolder().getWorkoutManager().get(wid);
		
			exercises.addAll(getManagerHolder().getExerciseManager().getAllByWorkoutId((workout.getId())));
			
			logi("exercises: " + exercises.size());
		}
		
		DragSortListView lv = (DragSortListView)findViewById(android.R.id.list);
		// The adapter's select, edit and delete callbacks are overridden with empty bodies, so
		// those actions do nothing on this screen.
		adapter = new ExerciseAdapter(this, R.layout.adapter_exercise_sortlist, exercises){

			@Override
			protected void onSelectItemViewMode(Exercise exercise) {
			}

			@Override
			protected void onSelectItemEditMode(Exercise exercise) {
			}

			@Override
			protected void onDelete(Exercise exercise) {
			}
		};
		
		lv.setAdapter(adapter);
		lv.setDropListener(onDrop);
		lv.setRemoveListener(onRemove);
		
		logi("WorkoutViewActivityWorkoutViewActivity " + workout);
		
		setUpTitle("Workout \"" + workout.getName() + "\"");
				
		setupAction1("Back", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		// Save only finishes, because the order was already stored after each drop.
		setupAction2("Save", new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		footerMenu.setSelectedElement(WorkoutListActivity.class);
	}
	
	private DragSortListView.DropListener onDrop =
            new DragSortListView.DropListener() {
                @Override
                public void drop(int from, int to) {
                	// For a drop from 3 to 0, the item at index 3 is removed and inserted at 0,
                	// and the items that were at 0 to 2 shift to 1 to 3.
                	Exercise item = adapter.getItem(from);
                    
                    adapter.remove(item);
                    adapter.insert(item, to);
                    
                    // update item order index in DB
    				for (int i = 0; i < adapter.getCount(); i++) {
    					// Every position is rewritten, not just the range between from and to, so
    					// the stored order indices become exactly 0 to count-1 in adapter order.
    					getManagerHolder().getWorkoutExerciseManager().updateOrder(workout.getId(), adapter.getItem(i).getId(), i);
    				}
                }
            };

    private DragSortListView.RemoveListener onRemove = 
            new DragSortListView.RemoveListener() {
                @Override
                public void remove(int which) {
                    // The item is only taken out of the adapter; no manager call is made here, so
                    // nothing is stored for the removal.
                    adapter.remove(adapter.getItem(which));
                }
            };
}
