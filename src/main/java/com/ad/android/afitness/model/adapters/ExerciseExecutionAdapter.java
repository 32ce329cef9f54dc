/*
 * Lists exercise logs. Each row shows the date and time, a text built from the log's type with
 * weight and distance in the current unit system, and the note. A delete control on each row hands
 * its log to the subclass through onDeleteClick. The static fill and text helpers are also used by
 * the expandable exercise list.
 */
package com.ad.android.afitness.model.adapters;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.logic.UnitConverter;
import com.ad.android.afitness.model.entities.ExerciseExecution;
import com.ad.android.afitness.model.vo.ExerciseExecutionType;

import java.util.List;

public abstract class ExerciseExecutionAdapter extends ArrayAdapter<ExerciseExecution> {

	private int layout;

	public ExerciseExecutionAdapter(Context context, int layout, List<ExerciseExecution> executions) {
		super(context, layout, executions);
		this.layout = layout;
	}

	public abstract void onDeleteClick(ExerciseExecution execution);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (cv == null) {
			cv = LayoutInflater.from(getContext()).inflate(layout, parent, false);
		}
		final ExerciseExecution execution = getItem(position);
		fillExecutionView(execution, cv);
		// The listener is set on every call, not only when the row is inflated, so a reused row
		// deletes the log it shows now and not the one it was built for.
		cv.findViewById(R.id.exercise_execution_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onDeleteClick(execution);
			}
		});
		return cv;
	}

	/**
	 * Show a log: its time, its values in the current units and its note
	 */
	static void fillExecutionView(ExerciseExecution ee, View cv) {
		((TextView) cv.findViewById(R.id.exercise_execution_created)).setText(DateFormat.format("dd.MM.yyyy kk:mm", ee.getDate()));
		((TextView) cv.findViewById(R.id.exercise_execution_text)).setText(getText(ee));
		((TextView) cv.findViewById(R.id.exercise_execution_note)).setText(ee.getNote());
	}

	/**
	 * Picks the text by execution type. For example, a WEIGHT_AND_REPETITION log with 10
	 * repetitions gives "10 reps x ", then the converted weight, a space and the weight postfix.
	 * TIME shows the stored time unconverted, followed by " min".
	 */
	static String getText(ExerciseExecution ee) {
		UnitConverter uc = UnitConverter.getInstance();
		ExerciseExecutionType type = ee.getExecutionType();
		if (type == ExerciseExecutionType.WEIGHT_AND_REPETITION) {
			return ee.getRepetition() + " reps x " + uc.convWeightToView(ee.getWeight()) + " " + uc.getWeightPostfix();
		} else if (type == ExerciseExecutionType.DISTANSE) {
			return uc.convDistanceToView(ee.getDistance()) + " " + uc.getDistancePostfix();
		} else if (type == ExerciseExecutionType.TIME) {
			return ee.getTime() + " min";
		}
		// Any other type, including a null type, falls back to the repetition count alone.
		return ee.getRepetition() + " reps";
	}
}
