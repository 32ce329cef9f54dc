/*
 * Fills each exercise row of an EditableAdapter list with the name, the muscles, the view count, a
 * check mark shown only for favourites and a small picture loaded by ImageLoader. Row taps, delete
 * and rename are left for subclasses to define.
 */
package com.ad.android.afitness.model.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;
import com.fedorvlasov.lazylist.ImageLoader;

import java.util.List;

public abstract class ExerciseAdapter extends EditableAdapter<Exercise> {

	private ImageLoader imageLoader;

	public ExerciseAdapter(Context context, int layout, List<Exercise> exercises) {
		super(context, layout, exercises);
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	protected void fillItemWithData(Exercise exercise, View cv) {
		((TextView) cv.findViewById(R.id.adapter_exercise_list_name)).setText(exercise.getName());
		((TextView) cv.findViewById(R.id.adapter_exercise_list_text)).setText(exercise.getMusclesAll());
		((TextView) cv.findViewById(R.id.adapter_exercise_list_views)).setText(exercise.getViewsStr());
		// Rows are recycled, so every fill must set this visibility both ways. Otherwise a reused
		// row would keep the check mark of the item it showed before.
		cv.findViewById(R.id.adapter_exercise_list_check).setVisibility(exercise.isFavourite() ? View.VISIBLE : View.GONE);
		imageLoader.DisplayImage(exercise.getThumbSmallUrl(), (ImageView) cv.findViewById(R.id.adapter_exercise_list_image));
	}
}
