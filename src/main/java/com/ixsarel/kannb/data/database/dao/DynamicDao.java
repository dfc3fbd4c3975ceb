/*
 * Wraps the ORMLite Dao for DynamicEntity rows behind GenericDao: each method makes one call on
 * simpleDao, prints any SQLException and reports failure as false or null instead of throwing. The
 * constructor fetches that Dao from InfoDatabaseHelper, and every method after it depends on that
 * fetch having worked. Rows are selected by the owner column and sorted by createtime. A single
 * row is found by the generated _id in findByDbid, but by the separate id column in updateLiked.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class DynamicDao implements GenericDao<DynamicEntity> {

	/**
	 * Set once in the constructor. If the helper throws there, it stays null.
	 */
	private Dao<DynamicEntity, Integer> simpleDao = null;

	public DynamicDao(Context context) {
		try {
			// A failure here is only printed, so construction always completes.
			simpleDao = InfoDatabaseHelper.getInstance(context)
					.getDynamicDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(DynamicEntity dynamicEntity) {
		boolean result = false;
		try {
			simpleDao.create(dynamicEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<DynamicEntity> find() {
		List<DynamicEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(DynamicEntity dynamicEntity) {
		boolean result = false;
		try {
			simpleDao.update(dynamicEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(DynamicEntity dynamicEntity) {
		boolean result = false;
		try {
			simpleDao.delete(dynamicEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public DynamicEntity findById(DynamicEntity t) {
		return null;
	}
	/**
	 * Loads every row, then deletes each one through delete(). A failed single delete is only
	 * printed, so true means the load succeeded, not that every row is gone.
	 */
	@Override
	public boolean deleteAll() {
		try {
			Iterator<DynamicEntity> iterator = simpleDao.queryForAll()
					.iterator();
			while (iterator.hasNext()) {
				DynamicEntity dynamicEntity = iterator.next();
				delete(dynamicEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean saveOrUpdate(DynamicEntity dynamicEntity) {
		boolean flag = false;
		try {
			simpleDao.createOrUpdate(dynamicEntity);
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}
	@Override
	public boolean executeSql(String sql) {
		boolean flag = false;
		try {
			simpleDao.executeRaw(sql);
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}
	@SuppressWarnings("unchecked")
	@Override
	public List<DynamicEntity> findByOwner(String name) {
		List<DynamicEntity> list = null;
		try {
			// orderBy with false sorts descending, so the newest createtime comes first among the
			// rows whose owner equals name.
			list = simpleDao.queryBuilder().orderBy("createtime", false).where()
					.eq("owner", name).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	@Override
	public boolean deleteByOwner(String name) {
		try {
			// findByOwner prints its own SQLException and returns null, so the catch below only
			// sees failures of the delete itself.
			List<DynamicEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

    @Override
	public List<DynamicEntity> findByOwnerAndShareId(String name, int dbid) {
		return null;
	}

    @Override
    public boolean updateLiked(String owner, int shareid, int liked) {
		try {
			UpdateBuilder<DynamicEntity, Integer> updateBuilder = simpleDao.updateBuilder();
			// The liked column is a String, so the int is stored as its decimal text; for example,
			// 1 is written as "1".
			updateBuilder.updateColumnValue("liked", String.valueOf(liked));
			// Matches the entity's id column, not the generated _id that findByDbid uses.
			updateBuilder.where().eq("owner", owner).and().eq("id", shareid);
			updateBuilder.update();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
    }

    @Override
	public boolean deleteByOwnerAndId(String name, int dbid) {
		return false;
	}

	@Override
	public DynamicEntity findByDbid(int dbid) {
		try {
			// queryForId looks up the generated _id key and returns null when no row has it.
			return simpleDao.queryForId(dbid);
		} catch (SQLException e) {
			e.printStackTrace();
			return null;
		}
	}

}
