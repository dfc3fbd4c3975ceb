/*
 * Wraps the ORMLite Dao for SystemEntity rows behind GenericDao in the same way as DynamicDao: one
 * simpleDao call per method, with SQLExceptions printed and turned into false or null. The Dao
 * comes from InfoDatabaseHelper.getSystemDao in the constructor. Rows are selected by owner and
 * sorted by the time column.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.SystemEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class SystemDao implements GenericDao<SystemEntity> {

	/**
	 * Assigned only in the constructor. It stays null if the helper throws there.
	 */
	private Dao<SystemEntity, Integer> simpleDao = null;

	public SystemDao(Context context) {
		try {
			simpleDao = InfoDatabaseHelper.getInstance(context)
					.getSystemDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(SystemEntity systemEntity) {
		boolean result = false;
		try {
			simpleDao.create(systemEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<SystemEntity> find() {
		List<SystemEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(SystemEntity systemEntity) {
		boolean result = false;
		try {
			simpleDao.update(systemEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(SystemEntity systemEntity) {
		boolean result = false;
		try {
			simpleDao.delete(systemEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public SystemEntity findById(SystemEntity t) {
		return null;
	}
	@Override
	public boolean deleteAll() {
		try {
			Iterator<SystemEntity> iterator = simpleDao.queryForAll()
					.iterator();
			while (iterator.hasNext()) {
				SystemEntity systemEntity = iterator.next();
				delete(systemEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}
	@Override
	public boolean saveOrUpdate(SystemEntity systemEntity) {
		boolean flag = false;
		try {
			simpleDao.createOrUpdate(systemEntity);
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
	public List<SystemEntity> findByOwner(String name) {
		List<SystemEntity> list = null;
		try {
			// Descending on time, so the newest system entries for this owner come first.
			list = simpleDao.queryBuilder().orderBy("time", false).where()
					.eq("owner", name).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}
	@Override
	public boolean deleteByOwner(String name) {
		try {
			// findByOwner swallows its own SQLException and returns null, so only the delete can
			// reach this catch.
			List<SystemEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

    @Override
	public List<SystemEntity> findByOwnerAndShareId(String name, int dbid) {
		return null;
	}

    @Override
    public boolean updateLiked(String owner, int shareid, int liked) {
        return false;
    }

    @Override
	public boolean deleteByOwnerAndId(String name, int dbid) {
		return false;
	}

	@Override
	public SystemEntity findByDbid(int dbid) {
		return null;
	}

}
