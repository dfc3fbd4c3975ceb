/*
 * Persists PublishCacheEntity rows, keyed by their uid, through an ORMLite Dao taken from the
 * InfoDatabaseHelper singleton. Each method wraps one ORMLite call, prints any SQLException and
 * returns false or null rather than throwing. The owner-, share- and id-based methods all filter
 * on the uid column, so the owner string, shareId and dbid arguments are each compared against
 * that same key.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.PublishCacheEntity;

import java.sql.SQLException;
import java.util.List;

public class PublishCacheDao implements GenericDao<PublishCacheEntity> {
	/**
	 * Stays null when the helper throws in the constructor.
	 */
	private Dao<PublishCacheEntity, Integer> simpleDao = null;

	public PublishCacheDao(Context context) {
		try {
			this.simpleDao = InfoDatabaseHelper.getInstance(context)
					.getPublishCacheDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(PublishCacheEntity entity) {
		try {
			this.simpleDao.create(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<PublishCacheEntity> find() {
		try {
			// Unlike PMListDao.find, no ordering is applied, so rows come back in whatever order
			// the database returns them.
			return this.simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean update(PublishCacheEntity entity) {
		try {
			this.simpleDao.update(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean delete(PublishCacheEntity entity) {
		try {
			this.simpleDao.delete(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public PublishCacheEntity findById(PublishCacheEntity entity) {
		return null;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Every row is read first and then deleted one by one through delete. Per-row failures
			// are printed inside delete and ignored here, so only a failing initial query yields
			// false.
			List<PublishCacheEntity> allCacheList = this.simpleDao
					.queryForAll();
			for (PublishCacheEntity cache : allCacheList) {
				delete(cache);
			}

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean saveOrUpdate(PublishCacheEntity entity) {
		try {
			// Because uid is the declared id, an existing row with the same uid is updated and
			// otherwise a new row is inserted. By contrast, save uses create, which does not
			// update a row that already has that uid.
			this.simpleDao.createOrUpdate(entity);
			
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean executeSql(String sql) {
		boolean result = false;
		try {
			this.simpleDao.executeRaw(sql);
			
			result = true;
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public List<PublishCacheEntity> findByOwner(String owner) {
		try {
			// Filters on the uid column, using the owner string as the comparison value.
			return this.simpleDao.queryBuilder().where()
					.eq("uid", owner).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean deleteByOwner(String owner) {
		try {
			// Deletes exactly the rows that findByOwner returned, in a single collection delete.
			this.simpleDao.delete(findByOwner(owner));

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}
	
	@Override
	public List<PublishCacheEntity> findByOwnerAndShareId(String owner,
			int shareId) {
		try {
			// Only shareId is used here, matched against uid; the owner argument plays no part in
			// the query.
			return this.simpleDao.queryBuilder().where().eq("uid", shareId).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean updateLiked(String owner, int shareId, int liked) {
		return false;
	}

	@Override
	public boolean deleteByOwnerAndId(String owner, int dbid) {
		try {
			// Builds a DELETE whose WHERE clause matches uid equal to dbid, so at most one row is
			// removed because uid is the primary key. The method returns true even when no row
			// matched.
			DeleteBuilder<PublishCacheEntity, Integer> deleteBuilder = this.simpleDao.deleteBuilder();
			deleteBuilder.where().eq("uid", dbid);
			deleteBuilder.delete();

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public PublishCacheEntity findByDbid(int dbid) {
		return null;
	}
}
