/*
 * Wraps an ORMLite Dao for CollectEntity rows, taken from the shared InfoDatabaseHelper, behind
 * the GenericDao interface. Each database method catches SQLException, prints it and reports
 * failure as false or null instead of throwing, so callers must check results. Queries by owner
 * return the newest rows first by createtime. Deletion by owner reuses that query and then removes
 * the whole list in one call.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.CollectEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class CollectDao implements GenericDao<CollectEntity> {

	private Dao<CollectEntity, Integer> simpleDao = null;

	/**
	 * If the helper throws, the exception is only printed and simpleDao keeps its null initial
	 * value.
	 */
	public CollectDao(Context context) {
		try {
			simpleDao = InfoDatabaseHelper.getInstance(context)
					.getCollectDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(CollectEntity collectEntity) {
		boolean result = false;
		try {
			simpleDao.create(collectEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<CollectEntity> find() {
		List<CollectEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(CollectEntity t) {
		boolean result = false;
		try {
			simpleDao.update(t);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(CollectEntity t) {
		boolean result = false;
		try {
			simpleDao.delete(t);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public CollectEntity findById(CollectEntity collectEntity) {
		return null;
	}

	@Override
	public boolean deleteAll() {

		try {
			// Loads every row, then removes each one through delete(). A failed single delete is
			// swallowed there, so the result is true whenever the initial query succeeds.
			Iterator<CollectEntity> iterator = simpleDao.queryForAll()
					.iterator();
			while (iterator.hasNext()) {
				CollectEntity collectEntity = iterator.next();
				delete(collectEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;

	}

	// 增加一条记录
	@Override
	public boolean saveOrUpdate(CollectEntity collectEntity) {
		boolean flag = false;
		try {
			// ORMLite createOrUpdate inserts when the entity's id is not yet in the table and
			// updates the existing row otherwise.
			simpleDao.createOrUpdate(collectEntity);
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
			// The string is executed as given, with no parameter binding; true only means no
			// SQLException was raised.
			simpleDao.executeRaw(sql);
			flag = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return flag;
	}

	// 根据名字查找记录
	@SuppressWarnings("unchecked")
	@Override
	public List<CollectEntity> findByOwner(String name) {
		List<CollectEntity> list = null;
		try {
			// false makes the order descending, so rows with createtime 5 and 9 come back as 9
			// then 5.
			list = simpleDao.queryBuilder().orderBy("createtime", false)
					.where().eq("owner", name).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 根据名字来删除记录
	@Override
	public boolean deleteByOwner(String name) {
		try {
			List<CollectEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}
	@Override
	public List<CollectEntity> findByOwnerAndShareId(String name, int dbid) {
		return null;
	}

    @Override
    public boolean updateLiked(String owner, int shareid, int liked) {
        return false;
    }

    @Override
	public boolean deleteByOwnerAndId(String name, int dbid) {
		try {
			// Builds one DELETE statement matching both owner and the id column, rather than
			// loading rows first as deleteByOwner does.
			DeleteBuilder<CollectEntity, Integer> deleteBuilder = simpleDao
					.deleteBuilder();
			deleteBuilder.where().eq("owner", name).and().eq("id", dbid);
			deleteBuilder.delete();
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public CollectEntity findByDbid(int dbid) {
		return null;
	}

}
