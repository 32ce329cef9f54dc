/*
 * Manages sections; getFull loads a section, then attaches its exercises fetched by section id
 * through the exercise manager reached via the managerHolder, which must already be set.
 */
package com.ad.android.afitness.logic;

import com.ad.android.afitness.model.dao.IDAO;
import com.ad.android.afitness.model.entities.Section;

public class SectionManager extends ABaseEntityManager<Section, Integer>{
	
	public SectionManager(IDAO<Section, Integer> dao) {
		super(dao);
	}
	
	public Section getFull(Integer id) {
		Section sec = super.getFull(id);
		sec.setExercises(this.getManagerHolder().getExerciseManager().getAllBySectionId(sec.getId()));
		return sec;
	}

}
