/*
 * Holds a ManagerHolder, null until setManagerHolder is called, through which subclasses reach
 * sibling managers.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.helpers.ManagerHolder;

public class ABaseManager {

	private ManagerHolder managerHolder = null;
	
	public ManagerHolder getManagerHolder() {
		return this.managerHolder;
	}
	
	public void setManagerHolder(ManagerHolder managerHolder) {
		this.managerHolder = managerHolder;
	}
	
}
