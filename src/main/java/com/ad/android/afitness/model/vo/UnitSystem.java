/*
 * Three unit-system choices, with NONE as an explicit option.
 */
package com.ad.android.afitness.model.vo;

public enum UnitSystem {

	METRIC, IMPERIAL, NONE
}
