/*
 * Two kinds of measurement value: body weight and BMI.
 */
package com.ad.android.afitness.model.vo;

public enum MeasurementType {

	WEIGHT, BMI
}
