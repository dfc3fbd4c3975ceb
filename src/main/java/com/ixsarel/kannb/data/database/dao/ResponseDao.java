/*
 * Reads and writes ResponseEntity rows through an ORMLite Dao obtained from the InfoDatabaseHelper
 * singleton. Each method wraps one ORMLite call, prints any SQLException and returns false or null
 * instead of throwing. find returns every row unordered, while findByOwner sorts one owner's rows
 * by time in descending order and also supplies the rows for deleteByOwner.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;

import java.sql.SQLException;
import java.util.List;

public class ResponseDao implements GenericDao<ResponseEntity> {
	/**
	 * Left null if the helper throws during construction.
	 */
	private Dao<ResponseEntity, Integer> simpleDao = null;

	public ResponseDao(Context context) {
		try {
			this.simpleDao = InfoDatabaseHelper.getInstance(context)
					.getResponseDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(ResponseEntity entity) {
		try {
			this.simpleDao.create(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<ResponseEntity> find() {
		try {
			// This is a plain queryForAll, so no ordering is guaranteed.
			return this.simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public boolean update(ResponseEntity entity) {
		try {
			this.simpleDao.update(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean delete(ResponseEntity entity) {
		try {
			this.simpleDao.delete(entity);

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public ResponseEntity findById(ResponseEntity entity) {
		return null;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Rows are fetched first and then deleted individually through delete. A row that
			// fails to delete is only printed, and false is returned only when the initial query
			// throws.
			List<ResponseEntity> allResponse = this.simpleDao.queryForAll();
			for (ResponseEntity response : allResponse) {
				delete(response);
			}

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean saveOrUpdate(ResponseEntity entity) {
		try {
			// Updates the row with the entity's id if it exists; otherwise inserts a new row.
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
	public List<ResponseEntity> findByOwner(String owner) {
		try {
			// Passing false to orderBy means descending order, so the row with the greatest time
			// value comes first.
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
			// Removes exactly the list that findByOwner produced, in one ORMLite collection
			// delete.
			this.simpleDao.delete(findByOwner(owner));

			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return false;
	}

	@Override
	public List<ResponseEntity> findByOwnerAndShareId(String owner, int shareId) {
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
	public ResponseEntity findByDbid(int dbid) {
		return null;
	}
}
