/*
 * Lists the exercises of one section, whose id arrives in the SECTION_ID intent extra. The user
 * can open an exercise, delete exercises in edit mode, add exercises, or delete the whole section.
 * setUpViews must run before onResume. onResume reloads the section and its exercises from the
 * manager holder into the list given to the adapter, then calls adapter.notifyDataSetChanged. A
 * '+' action button opens a menu whose edit choice switches the adapter to edit mode until Save is
 * pressed.
 */
package com.ad.android.afitness.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.common.Config;
import com.ad.android.afitness.model.adapters.EditableAdapter;
import com.ad.android.afitness.model.adapters.ExerciseAdapter;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.Section;

import java.util.ArrayList;
import java.util.List;

public class SectionActivity extends ABaseActivity {

	/**
	 * Intent extra key holding the id of the section to show.
	 */
	public static final String SECTION_ID = "section_id";
	Section section;
	List<Exercise> exercises = new ArrayList<Exercise>();
	ListView listView;
	EditableAdapter<Exercise> adapter;
	View.OnClickListener onActionsClickListener;

	public SectionActivity() {
		super(R.layout.layout_exercise_list);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Falls back to id 0 when the extra is absent. The lookup must return a section, because
		// getName is called on it below without a check.
		int sId = getIntent().getIntExtra(SECTION_ID, 0);

		section = getManagerHolder().getSectionManager().get(sId);
		// Cleared and refilled in place rather than reassigned, because the adapter was built with
		// this list object. Reloading on each resume picks up changes made while the activity was
		// paused.
		exercises.clear();
		exercises.addAll(getManagerHolder().getExerciseManager().getAllBySectionId(sId));
		setUpTitle(section.getName());
		adapter.notifyDataSetChanged();

	}

	@Override
	public void setUpViews() {
		listView = (ListView) findViewById(R.id.exercise_list);

		adapter = new ExerciseAdapter(SectionActivity.this, R.layout.adapter_editable_exercise, exercises) {
			@Override
			protected void onSelectItemViewMode(Exercise entity) {
				// In the free build only the first seven exercises open. indexOf gives the
				// position, so the eighth exercise (index 7) shows dialog 99 instead.
				if (Config.FREE_VERSION && SectionActivity.this.exercises.indexOf(entity) >= 7) {
					showDialog(99);
				} else {
					Intent intent = new Intent(SectionActivity.this, ExerciseActivity.class);
					entity.setFavourite(false);
					intent.putExtra("exercise", entity);
					intent.putExtra("section", SectionActivity.this.section);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(intent);

				}
			}

			@Override
			protected void onSelectItemEditMode(Exercise entity) {

			}

			@Override
			protected void onDelete(Exercise entity) {
				// Removes the exercise from both the local list and the store before refreshing,
				// so the row disappears and does not come back on the next onResume reload.
				SectionActivity.this.exercises.remove(entity);
				getManagerHolder().getExerciseManager().delete(entity);
				notifyDataSetChanged();
			}
		};

		listView.setAdapter(adapter);

		onActionsClickListener = new View.OnClickListener() {
			// Positions in the menu array. The dialog reports the clicked position, which is
			// compared against these.
			int ITEM_ADD_EXERCISE = 0;
			int ITEM_EDIT_EXERCISE = 1;
			int ITEM_DELETE = 2;

			public void onClick(View v) {
				CharSequence[] items = new CharSequence[3];
				items[ITEM_ADD_EXERCISE] = "Add exercise";
				items[ITEM_EDIT_EXERCISE] = "Edit exercises";
				items[ITEM_DELETE] = "Delete";
				AlertDialog.Builder builder = new AlertDialog.Builder(SectionActivity.this);
				builder.setTitle("Select action");
				builder.setItems(items, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int item) {
						if (item == ITEM_ADD_EXERCISE) {
							Intent intent = new Intent(getApplicationContext(), ExerciseAddActivity.class);
							intent.putExtra(ExerciseAddActivity.SECTION_ID, section.getId());
							startActivity(intent);
						} else if (item == ITEM_EDIT_EXERCISE) {
							// Edit mode takes the adapter out of view mode and turns the action
							// button into Save. Save restores view mode and puts back '+' with
							// this same listener, so the cycle can repeat.
							adapter.setViewMode(false);
							setupAction2("Save", new View.OnClickListener() {

								public void onClick(View v) {
									adapter.setViewMode(true);
									setupAction2("+", onActionsClickListener);
								}
							});
						} else if (item == ITEM_DELETE) {
							// Deletes the section and then finishes, so onResume never tries to
							// reload the deleted section.
							getManagerHolder().getSectionManager().delete(section);
							finish();
						}
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
			}
		};
		setupAction2("+", onActionsClickListener);
	}

}
