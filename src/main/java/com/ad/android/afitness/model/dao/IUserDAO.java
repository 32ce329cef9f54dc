/*
 * User DAO keyed by Integer id; it adds nothing to the generic DAO.
 */
package com.ad.android.afitness.model.dao;

import com.ad.android.afitness.model.entities.User;

public interface IUserDAO extends IDAO<User, Integer>{

}
