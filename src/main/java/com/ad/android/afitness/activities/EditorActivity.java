/*
 * Shows the editor screen from layout_editor and wires its two buttons to open the screens for
 * adding an exercise or a section.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.view.View;

import com.ad.android.afitness.R;

public class EditorActivity extends ABaseActivity {
    View addExetcise;
    View addSection;

    public EditorActivity() {
        super(R.layout.layout_editor);
    }

    @Override
    public void setUpViews() {

        // Both ids must exist in layout_editor, because findViewById returns null otherwise and
        // setting the click listener below would then throw.
        addExetcise = findViewById(R.id.add_excercise);
        addSection = findViewById(R.id.add_section);

        setTitle("Editor");

        addExetcise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each click starts a fresh screen, so pressing Back there returns the user to
                // this editor.
                Intent intent = new Intent(getApplicationContext(), ExerciseAddActivity.class);
                startActivity(intent);
            }
        });

        addSection.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), SectionAddActivity.class);
                startActivity(intent);
            }
        });
    }

}
