package com.ad.android.afitness.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.ad.android.afitness.R;

import java.util.List;

/**
 * List adapter with a view mode (a row tap selects the item) and an edit mode
 * (a row tap edits the item, its delete and rename controls are shown)
 * 
 * @param <E>
 */
public abstract class EditableAdapter<E> extends ArrayAdapter<E> {

	private int layout;
	private boolean viewMode = true;

	public EditableAdapter(Context context, int layout, List<E> objects) {
		super(context, layout, objects);
		this.layout = layout;
	}

	public void setViewMode(boolean viewMode) {
		this.viewMode = viewMode;
		notifyDataSetChanged();
	}

	public boolean isViewMode() {
		return viewMode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (cv == null) {
			cv = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		final E entity = getItem(position);
		fillItemWithData(entity, cv);

		// a list with its own item listener takes the taps itself
		if (!(parent instanceof AdapterView) || ((AdapterView<?>) parent).getOnItemClickListener() == null) {
			cv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (viewMode) {
						onSelectItemViewMode(entity);
					} else {
						onSelectItemEditMode(entity);
					}
				}
			});
		}

		showInEditMode(cv.findViewById(R.id.adapter_editable_simple_delete), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDelete(entity);
			}
		});
		showInEditMode(cv.findViewById(R.id.adapter_editable_simple_rename), new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRename(entity);
			}
		});
		View next = cv.findViewById(R.id.adapter_editable_simple_next);
		if (next != null) {
			next.setVisibility(viewMode ? View.VISIBLE : View.GONE);
		}
		return cv;
	}

	/**
	 * A row control that only edit mode shows; rows without it pass null
	 */
	private void showInEditMode(View control, View.OnClickListener listener) {
		if (control != null) {
			control.setVisibility(viewMode ? View.GONE : View.VISIBLE);
			control.setOnClickListener(listener);
		}
	}

	/**
	 * Show the item in its row
	 */
	protected abstract void fillItemWithData(E entity, View cv);

	protected abstract void onSelectItemViewMode(E entity);

	protected abstract void onSelectItemEditMode(E entity);

	protected abstract void onDelete(E entity);

	/**
	 * Rename the item; only rows with a rename control call it
	 */
	protected void onRename(E entity) {
	}
}
