/*
 * Stores and reads PMListEntity rows through an ORMLite Dao that the constructor takes from the
 * InfoDatabaseHelper singleton. Each method wraps one ORMLite call, prints any SQLException and
 * reports failure as false or null instead of throwing. Lists come back sorted by the time column
 * in descending order, and findByOwner also supplies the rows that deleteByOwner removes.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.PMListEntity;

import java.sql.SQLException;
import java.util.List;

public class PMListDao implements  GenericDao<PMListEntity> {
	/**
	 * Set once by the constructor; it stays null if the helper throws while building the DAO.
	 */
	private Dao<PMListEntity, Integer> simpleDao = null;

	public PMListDao(Context context) {
		try {
			this.simpleDao = InfoDatabaseHelper.getInstance(context).getPMListDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(PMListEntity entity) {
		try {
			this.simpleDao.create(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<PMListEntity> find() {
		try {
			// orderBy with false sorts descending, so the row with the largest time value comes
			// first.
			return this.simpleDao.queryBuilder().orderBy("time", false)
					.query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean update(PMListEntity entity) {
		try {
			this.simpleDao.update(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean delete(PMListEntity entity) {
		try {
			this.simpleDao.delete(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public PMListEntity findById(PMListEntity entity) {
		return null;
		
	}

	@Override
	public boolean deleteAll() {
		try {
			// Every row is loaded first and then deleted one at a time through delete. A failure
			// on a single row is only printed there, so this method still returns true; false
			// comes only from the initial query.
			List<PMListEntity> allPMList = this.simpleDao.queryForAll();
			for (PMListEntity pmlist : allPMList) {
				delete(pmlist);
			}
			
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean saveOrUpdate(PMListEntity entity) {
		try {
			// ORMLite updates the row whose id matches the entity and inserts a new row when none
			// exists.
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
			// The statement runs exactly as given, with no arguments bound.
			this.simpleDao.executeRaw(sql);
			
			result = true;
		} catch (SQLException e) {
			result = false;
			e.printStackTrace();
		}
		
		return result;
	}

	@Override
	public List<PMListEntity> findByOwner(String owner) {
		try {
			// Uses the same descending time order as find, limited to rows whose owner column
			// equals the given owner.
			return this.simpleDao.queryBuilder().orderBy("time", false)
					.where().eq("owner", owner).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean deleteByOwner(String owner) {
		try {
			// Reuses findByOwner to collect the rows, then removes them all in one ORMLite
			// collection delete.
			this.simpleDao.delete(findByOwner(owner));

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}


	@Override
	public List<PMListEntity> findByOwnerAndShareId(String owner, int shareId) {
		return null;
	}

	@Override
	public boolean updateLiked(String owner, int shareId, int liked) {
		return false;
	}

	@Override
	public boolean deleteByOwnerAndId(String owner, int dbid) {
		return false;
	}

	@Override
	public PMListEntity findByDbid(int dbid) {
		return null;
	}

}
