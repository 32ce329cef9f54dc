/*
 * Shows one workout's exercises in a list and routes taps, deletions and additions through other
 * activities. setUpViews reads the workout from the intent, builds an adapter over the shared
 * exercises list, and wires the row click, a Back action and a "+" action menu. onResume reloads
 * that same list in place from the exercise manager so the adapter sees each change. Adding an
 * exercise is a two-step chain: a section is picked first, then an exercise within it, and only
 * the second result inserts a workout–exercise link.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.adapters.ExerciseAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Workout;
import com.ad.android.afitness.model.entities.WorkoutExercise;

import java.util.ArrayList;
import java.util.List;

public class WorkoutViewActivity extends ABaseActivity {

	/**
	 * Request codes that tell the two picker results apart in onActivityResult.
	 */
	private static final int SELECT_SECTION = 123213;
	private static final int SELECT_EXERCISE = 321321;
	ListView exerciseListView;
	ExerciseAdapter exerciseAdapter;
	/**
	 * The adapter holds this same list instance, so it is only cleared and refilled, never
	 * reassigned.
	 */
	List<Exercise> exercises = new ArrayList<Exercise>();
	Workout workout;
	/**
	 * Set by the last row tap; after returning, onResume sets favourite to true on the exercise
	 * with the same id and false on all others.
	 */
	Exercise selectedExercise;
	OnClickListener contextMenuListener;

	public WorkoutViewActivity() {
		super(R.layout.layout_workout_view);
	}

	protected static final int WORKOUT_ADD_EDIT = 1;

	@Override
	protected void onResume() {
		super.onResume();
		// workout stays null when no "workout" extra arrived, and then exerciseAdapter is never
		// built, so this guard also keeps notifyDataSetChanged from running on a null adapter.
		if (workout != null) {
			exercises.clear();
			exercises.addAll(getManagerHolder().getExerciseManager()
					.getAllByWorkoutId(workout.getId()));
			if (exercises.size() == 0) {
				findViewById(R.id.workout_view_empty).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.workout_view_empty).setVisibility(View.GONE);
			}

			if (selectedExercise != null) {
				for (Exercise e : exercises) {
					// Compared by id because the reload creates new Exercise objects that are not
					// the instance stored in selectedExercise.
					if (e.getId().equals(selectedExercise.getId())) {
						e.setFavourite(true);
					} else {
						e.setFavourite(false);
					}
				}
			}

			exerciseAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setUpViews() {
		if (getIntent().hasExtra("workout")) {
			workout = (Workout) getIntent().getExtras().get("workout");
			if (exercises.size() == 0) {
				findViewById(R.id.workout_view_empty).setVisibility(View.VISIBLE);
			}
		}

		// A "transit" extra forwards straight to the section list with the same workout and no
		// animation, leaving this activity beneath it.
		if (getIntent().hasExtra("transit")) {
			Intent intent = new Intent(this, SectionListActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			intent.putExtra("workout", workout);
			startActivity(intent);
		}

		if (workout == null) {
			((TextView) findViewById(R.id.workout_view_name)).setText("internal error");
		} else {
			logi("WorkoutViewActivityWorkoutViewActivity " + workout);
			this.setUpTitle("Workout \"" + workout.getName() + "\"");
			exerciseListView = (ListView) findViewById(R.id.workout_view_exercise_list);
			exerciseAdapter = new ExerciseAdapter(this, R.layout.adapter_editable_exercise, exercises) {

				@Override
				protected void onSelectItemViewMode(Exercise exercise) {
					// the free version only opens the first seven exercises
					if (Config.FREE_VERSION && exercises.indexOf(exercise) >= 7) {
						showDialog(99);
					} else {
						Intent intent = new Intent(WorkoutViewActivity.this, ExerciseActivity.class);

						// The exercise is sent with its favourite flag cleared.
						exercise.setFavourite(false);
						intent.putExtra("exercise", exercise);
						intent.putExtra("workout", workout);
						intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						WorkoutViewActivity.this.startActivity(intent);
					}

				}

				@Override
				protected void onSelectItemEditMode(Exercise exercise) {

				}

				@Override
				protected void onDelete(Exercise exercise) {
					getManagerHolder().getWorkoutExerciseManager().delete(workout.getId(),
							exercise.getId());
					Toast.makeText(getApplication(), "Exercise was deleted", Toast.LENGTH_SHORT)
							.show();
					// Calling onResume directly reloads the list from the manager and updates the
					// empty-state view after the link row is removed.
					onResume();
				}
			};

			exerciseListView.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// position counts from 0, so in the free version rows 0 to 6 open and a tap on
					// row 7 or later shows dialog 99.
					if (Config.FREE_VERSION && position >= 7) {
						showDialog(99);
					} else {
						Intent intent = new Intent(WorkoutViewActivity.this,
								ExerciseActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
						// Kept so that onResume can flag this exercise once the user comes back.
						selectedExercise = (Exercise) parent.getItemAtPosition(position);
						intent.putExtra("exercise", selectedExercise);
						intent.putExtra("workout", workout);
						WorkoutViewActivity.this.startActivity(intent);
					}
				}
			});

			exerciseAdapter.setViewMode(true);
			exerciseListView.setAdapter(exerciseAdapter);

			setupAction1("Back", new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});

			contextMenuListener = new OnClickListener() {
				// These must match both the array slots below and the index the dialog passes back
				// as item.
				int ITEM_ADD_EXERCISES = 0;
				int ITEM_DELETE_EXERCISE = 1;
				int ITEM_SORT = 2;

				@Override
				public void onClick(View v) {
					final CharSequence[] items = new CharSequence[3];
					items[ITEM_ADD_EXERCISES] = "Add exercise";
					items[ITEM_DELETE_EXERCISE] = "Delete exercise";
					items[ITEM_SORT] = "Sort";
					AlertDialog.Builder builder = new AlertDialog.Builder(WorkoutViewActivity.this);
					builder.setTitle("Select action");
					builder.setItems(items, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int item) {
							if (item == ITEM_ADD_EXERCISES) {
								Intent intent = new Intent(WorkoutViewActivity.this,
										SectionSimpleListActivity.class);
								startActivityForResult(intent, SELECT_SECTION);
							} else if (item == ITEM_DELETE_EXERCISE) {
								// Delete mode switches the adapter to edit mode and swaps the
								// second action for Save; Save switches back and restores "+" with
								// this same listener, which is why it is kept in a field.
								exerciseAdapter.setViewMode(false);
								setupAction2("Save", new OnClickListener() {
									@Override
									public void onClick(View v) {
										exerciseAdapter.setViewMode(true);
										setupAction2("+", contextMenuListener);
									}
								});
							} else if (item == ITEM_SORT) {
								Intent intent = new Intent(WorkoutViewActivity.this,
										WorkoutSortActivity.class);
								// Only the workout id is passed; the list reflects any new order
								// when onResume reloads it.
								intent.putExtra("workout_id", workout.getId());
								startActivity(intent);
							}
						}
					});
					AlertDialog alert = builder.create();
					alert.show();
				}
			};

			setupAction2("+", contextMenuListener);

			footerMenu.setSelectedElement(WorkoutListActivity.class);
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		logi("onActivityResult()");
		switch (requestCode) {
		case SELECT_SECTION:
			if (resultCode == RESULT_OK) {
				// The section id falls back to 0 when the result carries no id.
				int sId = data.getIntExtra(SectionSimpleListActivity.SECTION_ID, 0);
				logi("onActivityResult() SELECT_SECTION " + sId);
				Intent intent = new Intent(this, ExerciseSimpleListActivity.class);
				intent.putExtra(ExerciseSimpleListActivity.SECTION_ID, sId);
				logi("startActivityForResult() ExerciseSimpleListActivity");
				startActivityForResult(intent, SELECT_EXERCISE);
			}
			break;
		case SELECT_EXERCISE:
			if (resultCode == RESULT_OK) {
				int eId = data.getIntExtra(ExerciseSimpleListActivity.EXERCISE_ID, 0);
				WorkoutExercise workoutExercise = new WorkoutExercise();
				workoutExercise.setExerciseId(eId);
				workoutExercise.setWorkoutId(workout.getId());
				// Every newly added link gets order 0, whatever links the workout already has.
				workoutExercise.setIorder(0);
				// No manual refresh is needed here, because onResume runs after the picker closes
				// and reloads the list.
				getManagerHolder().getWorkoutExerciseManager().insert(workoutExercise);
				Toast.makeText(getApplication(), "Exercise added to workout", Toast.LENGTH_SHORT)
						.show();
				logi("startActivityForResult() SELECT_EXERCISE " + eId);
			}
			break;
		default:
			// Any other request code goes to the base class.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
