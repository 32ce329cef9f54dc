/*
 * Shows the sections returned by the section manager and lets the user pick one, sending the
 * picked section's id back to the calling activity as a result. setUpViews fills the sections
 * field, binds it to the list view through a SectionsAdapter, and a click puts that section's id
 * under SECTION_ID in a result intent before the activity finishes.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.adapters.SectionsAdapter;
import com.ad.android.afitness.model.entities.Section;
import com.ad.android.afitness.model.entities.Workout;

import java.util.ArrayList;
import java.util.List;

public class SectionSimpleListActivity extends ABaseActivity {
	
	/**
	 * Extra key under which the picked section's id is returned.
	 */
	public final static String SECTION_ID = "section_id";
	Workout workout;
	
	List<Section> sections = new ArrayList<Section>();
	
	ListView listView;
	
	public SectionSimpleListActivity(){
		super(R.layout.layout_section_simple_list);
	}
	
	@Override
	public void setUpViews() {
		setUpTitle("Select a section");

		listView = (ListView)findViewById(android.R.id.list);
		sections.addAll(getManagerHolder().getSectionManager().getAll());
		listView.setAdapter(new SectionsAdapter(this, R.layout.adapter_sections_list, sections));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int location, long arg3) {
				
				Intent data = new Intent();
		        // The click position indexes the same list that was handed to the adapter, so
		        // position 2 returns the id of the third section shown.
		        data.putExtra(SECTION_ID, sections.get(location).getId());
				
				setResult(RESULT_OK, data);
				finish();
			}
		});
		
		footerMenu.setSelectedElement(SectionSimpleListActivity.class);
	}
}
