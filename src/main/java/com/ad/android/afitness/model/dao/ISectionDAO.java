/*
 * Section DAO keyed by Integer id; it adds nothing to the generic DAO.
 */
package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.Section;

public interface ISectionDAO extends IDAO<Section, Integer> {

}
