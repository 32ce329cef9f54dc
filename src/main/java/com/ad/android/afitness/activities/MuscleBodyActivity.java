/*
 * Shows a body diagram with tappable muscle points and a small icon that toggles between the front
 * and back views. Each side's points come from a string-array resource, and parseConfig turns
 * every entry into a point object plus a hidden Button in the muscle pane. Tapping a button opens
 * the exercise list for that muscle. The switch handler passes the chosen image and points to
 * DrawView.init, hides the other side's buttons, and flips backView, which records which side is
 * currently shown.
 */
package com.ad.android.afitness.activities;

import android.content.Intent;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.vo.MuscleMapPointVO;
import com.ad.android.afitness.view.DrawView;

public class MuscleBodyActivity extends ABaseActivity {
	DrawView drawView;
	MuscleMapPointVO[] musclesFront;
	MuscleMapPointVO[] musclesBack;
	boolean backView = false;

	public MuscleBodyActivity() {
		super(R.layout.layout_muscle);
	}


	@Override
	public void setUpViews() {
		String[] cfgsFront = getResources().getStringArray(R.array.body_muscles_map_front);
		final MuscleMapPointVO[] musclesFront = parseConfig(cfgsFront);

		String[] cfgsBack = getResources().getStringArray(R.array.body_muscles_map_back);
		final MuscleMapPointVO[] musclesBack = parseConfig(cfgsBack);

		drawView = (DrawView) findViewById(R.id.muslce_drawView);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		
		// The bottom padding of the switch icon depends on screen density. Low and medium use 6
		// and high uses 9, and any other density keeps the layout's own padding.
		switch (dm.densityDpi){
			case DisplayMetrics.DENSITY_LOW:
				findViewById(R.id.small_icon_to_switch).setPadding(0, 0, 0, 6);
				break;
			case DisplayMetrics.DENSITY_MEDIUM:
				findViewById(R.id.small_icon_to_switch).setPadding(0, 0, 0, 6);
				break;
			case DisplayMetrics.DENSITY_HIGH:
				findViewById(R.id.small_icon_to_switch).setPadding(0, 0, 0, 9);
				break;
		}
		
		findViewById(R.id.small_icon_to_switch).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// backView being true means the back is showing, so this branch goes to the front.
				// The icon then shows the back thumbnail as the target of the next tap.
				if (backView) {
					drawView.init(R.drawable.body_muscle_front, musclesFront);
					((ImageView) v).setImageResource(R.drawable.body_muscle_back_small);
					for (MuscleMapPointVO muscle : musclesBack) {
						muscle.getButton().setVisibility(View.GONE);
					}
					setUpTitle("Body muscles. Front view");
				} else {
					drawView.init(R.drawable.body_muscle_back, musclesBack);
					((ImageView) v).setImageResource(R.drawable.body_muscle_front_small);
					for (MuscleMapPointVO muscle : musclesFront) {
						muscle.getButton().setVisibility(View.GONE);
					}
					setUpTitle("Body muscles. Back view");
				}

				backView = !backView;
			}
		});
		
		drawView.init(R.drawable.body_muscle_front, musclesFront);
		setUpTitle("Body muscles. Front view");
		
		footerMenu.setSelectedElement(SectionListActivity.class);
			

	}
	

	/**
	 * Each entry must have at least five comma-separated fields: name, integer x, integer y,
	 * toTheRight and toTheTop, as in "name,120,80,true,false". parseInt throws on a non-integer,
	 * and parseBoolean gives false for anything other than "true" in any letter case.
	 */
	private MuscleMapPointVO[] parseConfig(String[] cfgs) {
		MuscleMapPointVO[] muscles = new MuscleMapPointVO[cfgs.length];
		for (int i = 0; i < cfgs.length; i++) {
			String[] parts = cfgs[i].split(",");
			final String muscle = parts[0];
			int x = Integer.parseInt(parts[1]);
			int y = Integer.parseInt(parts[2]);
			boolean toTheRight = Boolean.parseBoolean(parts[3]);
			boolean toTheTop = Boolean.parseBoolean(parts[4]);

			muscles[i] = new MuscleMapPointVO(muscle, x, y, toTheRight, toTheTop);
			Button button = new Button(this);
			// Every button starts hidden and is added to the pane once, here. Buttons for both
			// sides therefore stay in the pane for the whole life of the activity.
			button.setVisibility(View.GONE);
			((RelativeLayout) findViewById(R.id.muslce_pane)).addView(button, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			muscles[i].setButton(button);

			button.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(MuscleBodyActivity.this, ExerciseListByMuscleActivity.class);
					// muscle is final and declared per iteration, so each button sends its own
					// muscle name under "muscle".
					intent.putExtra("muscle", muscle);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					MuscleBodyActivity.this.startActivity(intent);
				}
			});
		}
		return muscles;
	}
}
