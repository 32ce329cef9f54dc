/*
 * Shows each section in a row or grid cell of the layout passed in, with its name, its short
 * description and a small picture. ImageLoader loads the picture from a name built from the
 * section's thumb value.
 */
package com.ad.android.afitness.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Section;
import com.fedorvlasov.lazylist.ImageLoader;

import java.util.List;

/**
 * Sections in a grid or a list: name, description and picture
 */
public class SectionsAdapter extends ArrayAdapter<Section> {

	private int layout;
	private ImageLoader imageLoader;

	public SectionsAdapter(Context context, int layout, List<Section> sections) {
		super(context, layout, sections);
		this.layout = layout;
		imageLoader = new ImageLoader(context.getApplicationContext());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		// A view is inflated only when no recycled one is passed in, and every field is set again
		// on each call.
		if (cv == null) {
			cv = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		Section section = getItem(position);
		((TextView) cv.findViewById(R.id.adapter_section_grid_name)).setText(section.getName());
		((TextView) cv.findViewById(R.id.adapter_section_grid_text)).setText(section.getDescription());
		// The thumb value is wrapped into a file name; for example, a thumb of "12" gives
		// "DSC_12_s.png".
		imageLoader.DisplayImage("DSC_" + section.getThumb() + "_s.png", (ImageView) cv.findViewById(R.id.adapter_section_grid_image));
		return cv;
	}
}
