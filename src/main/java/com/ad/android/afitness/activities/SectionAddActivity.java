/*
 * Form that creates a section from the typed name when save is tapped. It stores the section with
 * the thumb "0000", shows a toast and closes the screen.
 */
package com.ad.android.afitness.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Section;

public class SectionAddActivity extends ABaseActivity {

	
	Button save;
	TextView name;
	
	public SectionAddActivity(){
		super(R.layout.layout_section_add);
	
	}
	@Override
	public void setUpViews() {
		save = (Button) findViewById(R.id.workout_save_btn);
		name = (TextView) findViewById(R.id.workout_name);
		setUpTitle("Add section");
		save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Section s = new Section();
				// The name is stored exactly as typed, with no check, so an empty field creates a
				// section with an empty name.
				s.setName(name.getText().toString());
				s.setThumb("0000");
				getManagerHolder().getSectionManager().insert(s);
				Toast.makeText(SectionAddActivity.this.getApplicationContext(), "Section added", Toast.LENGTH_SHORT).show();
				SectionAddActivity.this.finish();
			}
		});
		footerMenu.setSelectedElement(SectionListActivity.class);
	}

}
