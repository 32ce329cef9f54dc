/*
 * Two gender values, MALE and FEMALE, with nothing attached.
 */
package com.ad.android.afitness.model.vo;

public enum Gender {
	
	MALE, FEMALE;

}
