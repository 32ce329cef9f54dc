package com.ad.android.afitness.model.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Days with logs, in the "dd.MM.yyyy" form they are stored in; the row layout is a TextView
 */
public class ExecutionDaysAdapter extends ArrayAdapter<String> {

	public ExecutionDaysAdapter(Context context, int layout, List<String> days) {
		super(context, layout, days);
	}
}
