/*
 * Four ways an exercise execution can be measured or recorded.
 */
package com.ad.android.afitness.model.vo;

public enum ExerciseExecutionType {
	
	REPETITIONS, WEIGHT_AND_REPETITION, DISTANSE, TIME
}
