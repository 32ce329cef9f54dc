package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.Measurement;

import java.util.List;

public interface IMeasurementDAO extends IDAO<Measurement, Integer> {
	
	/**
	 * Get All by type
	 * @param type Type to search by
	 * @return
	 */
	public List<Measurement> getAll(String type);
}
