/*
 * Singleton that hands out OrmLite DAOs by model class, taking each from the injected open helper.
 */
package edu.mirorio.cherrytraining.persistence;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Hands out the DAOs of the stored models.
 */
@Singleton
public class PersistenceManager {
	private final ApplicationOpenHelper _openHelper;

	@Inject
	public PersistenceManager(ApplicationOpenHelper openHelper) {
		_openHelper = openHelper;
	}

	/**
	 * The DAO type D is inferred at the call site, for example Dao<Folio, String> in Folio.getDao.
	 */
	public <D extends Dao<T, ?>, T> D getDao(Class<T> modelClass) throws SQLException {
		return _openHelper.getDao(modelClass);
	}
}
