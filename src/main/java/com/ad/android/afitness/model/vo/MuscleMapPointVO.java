package com.ad.android.afitness.model.vo;

import android.widget.Button;

/**
 * A muscle on the body picture: its point, the side its label goes to, and its button
 */
public class MuscleMapPointVO {

	private String muscle;
	private int x;
	private int y;
	private boolean toTheRight;
	private boolean toTheTop;
	private Button button;

	public MuscleMapPointVO(String muscle, int x, int y, boolean toTheRight, boolean toTheTop) {
		this.muscle = muscle;
		this.x = x;
		this.y = y;
		this.toTheRight = toTheRight;
		this.toTheTop = toTheTop;
	}

	public String getMuscle() {
		return muscle;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public boolean isToTheRight() {
		return toTheRight;
	}

	public boolean isToTheTop() {
		return toTheTop;
	}

	public Button getButton() {
		return button;
	}

	public void setButton(Button button) {
		this.button = button;
	}
}
