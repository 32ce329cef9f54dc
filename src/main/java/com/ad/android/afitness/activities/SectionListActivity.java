/*
 * Shows a grid of workout sections and sends a tap to the matching screen. The grid's entries come
 * from the section manager, with shortcut tiles appended in onResume. setUpViews binds the grid to
 * a SectionsAdapter over the shared sections list, so onResume refills that same list in place and
 * notifies the adapter instead of building a new one. onResume therefore relies on setUpViews
 * having assigned sectionsGrid first. When a workout arrives in the intent extras, the title names
 * it and Back and Save actions are added.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.SectionsAdapter;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.Workout;

import java.util.ArrayList;
import java.util.List;

public class SectionListActivity extends ABaseActivity {
	
	/**
	 * Set only from the "workout" intent extra; when it is null the screen acts as a plain section
	 * browser and gets no Back or Save actions.
	 */
	Workout workout;
	
	/**
	 * Shared by reference with the adapter, so it must be changed in place and not reassigned, or
	 * the grid would keep showing the old list.
	 */
	List<Section> sections = new ArrayList<Section>();
	
	GridView sectionsGrid;
	
	public SectionListActivity(){
		super(R.layout.layout_section_list);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Cleared first so that repeated resumes do not duplicate entries, including the synthetic
		// tiles appended below.
		sections.clear();
		sections.addAll(getManagerHolder().getSectionManager().getAll());

		if(getResources().getBoolean(R.bool.body_muscles_enable)){
			// Synthetic tile with id -1, added only when the body_muscles_enable resource is true;
			// the click handler maps this id to MuscleBodyActivity.
			Section muscles = new Section();
			muscles.setId(-1);
			muscles.setName("Exercise by muscles");
			muscles.setThumb("10000");
			
			sections.add(muscles);
		}
	
		// Synthetic tile with id -2, always appended last, which the click handler maps to
		// EditorActivity.
		Section addSection = new Section();
		addSection.setId(-2);
		addSection.setName("Add exercise");
		addSection.setThumb("00000");
		
		sections.add(addSection);

		((ArrayAdapter)sectionsGrid.getAdapter()).notifyDataSetChanged(); 
	}
	
	@Override
	public void setUpViews() {
		
		if(getIntent().getExtras() != null)
			if(getIntent().getExtras().get("workout") != null){
				workout = (Workout) getIntent().getExtras().get("workout");
			}
		
		// With a workout named "Legs" the title becomes: Edit "Legs" - Select a section; without a
		// workout it is just "Select a section".
		String title = "";
		if(workout != null)
			title += "Edit \"" + workout.getName() + "\" - ";
		
		title += "Select a section";
		setUpTitle(title);

		sectionsGrid = (GridView)findViewById(R.id.sections_grid);
	
		sectionsGrid.setAdapter(new SectionsAdapter(this, R.layout.adapter_section_grid, sections));
		sectionsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> adapter, View arg1,
					int position, long arg3) {
				
				Section sectionSelected = (Section) adapter.getItemAtPosition(position);
				
				// Dispatch on the sentinel ids set in onResume; any other id is a stored section
				// and is passed to SectionActivity under SECTION_ID.
				if(sectionSelected.getId().equals(-1)){
					Intent mapIntent = new Intent(SectionListActivity.this,MuscleBodyActivity.class);
					mapIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(mapIntent);
				}else if(sectionSelected.getId().equals(-2)){
					Intent mapIntent = new Intent(SectionListActivity.this,EditorActivity.class);
					mapIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivity(mapIntent);
				}else{
					Intent mapIntent = new Intent(SectionListActivity.this,SectionActivity.class);
					mapIntent.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
					mapIntent.putExtra(SectionActivity.SECTION_ID, sectionSelected.getId());
					startActivity(mapIntent);
				}
			}
		});
		
		if(workout != null){
			footerMenu.setSelectedElement(WorkoutListActivity.class);
			setupAction1("Back", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					finish();
				}
			});
			
			setupAction2("Save", new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Returns to WorkoutViewActivity with the workout attached; CLEAR_TOP closes
					// the activities above an existing instance in the task, and the toast is
					// shown before the start.
					Intent list = new Intent(SectionListActivity.this, WorkoutViewActivity.class);
					list.setFlags(android.content.Intent.FLAG_ACTIVITY_NO_ANIMATION);
					list.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					list.putExtra("workout", workout);
					Toast.makeText(SectionListActivity.this, "Workout saved", Toast.LENGTH_LONG).show();
					startActivity(list);
				}
			});
		}else{
			// Without a workout this screen highlights its own footer entry instead of the workout
			// list's.
			footerMenu.setSelectedElement(SectionListActivity.class);
		}

	}
}
