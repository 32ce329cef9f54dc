/*
 * Backs an expandable list in which each group is an exercise, showing its name and muscles, and
 * each child is one of that exercise's logs. Children are drawn with the same fill code as the log
 * list. Groups and children are read straight from the given list and from each exercise's
 * executions on every call. The counts therefore follow those lists as they stand at that moment.
 */
package com.ad.android.afitness.model.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.ad.android.afitness.R;
import com.ad.android.afitness.model.entities.Exercise;
import com.ad.android.afitness.model.entities.ExerciseExecution;

import java.util.List;

/**
 * Exercises, each with its logs
 */
public class ExerciseExpandableAdapter extends BaseExpandableListAdapter {

	private Context context;
	private List<Exercise> exercises;

	public ExerciseExpandableAdapter(Context context, List<Exercise> exercises) {
		this.context = context;
		this.exercises = exercises;
	}

	@Override
	public int getGroupCount() {
		return exercises.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return exercises.get(groupPosition).getExecutions().size();
	}

	@Override
	public Exercise getGroup(int groupPosition) {
		return exercises.get(groupPosition);
	}

	@Override
	public ExerciseExecution getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).getExecutions().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are only positions. Since hasStableIds is false, the list does not rely on an id
		// naming the same item after the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (cv == null) {
			cv = LayoutInflater.from(context).inflate(R.layout.adapter_exercise_expandable_list, parent, false);
		}
		Exercise exercise = getGroup(groupPosition);
		((TextView) cv.findViewById(R.id.adapter_exercise_list_name)).setText(exercise.getName());
		((TextView) cv.findViewById(R.id.adapter_exercise_list_text)).setText(exercise.getMusclesAll());
		return cv;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		View cv = convertView;
		if (cv == null) {
			cv = LayoutInflater.from(context).inflate(R.layout.adapter_exercise_execution, parent, false);
			// The delete control is hidden once, at inflation. Every child row comes from this
			// layout and nothing here shows the control again, so recycled rows keep it hidden.
			cv.findViewById(R.id.exercise_execution_delete).setVisibility(View.GONE);
		}
		ExerciseExecutionAdapter.fillExecutionView(getChild(groupPosition, childPosition), cv);
		return cv;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Logs are shown read-only here, so no child row can be selected.
		return false;
	}
}
