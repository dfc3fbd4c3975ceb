/*
 * Gives DiscoverEntity rows GenericDao access through an ORMLite Dao taken from
 * InfoDatabaseHelper. Every database call catches SQLException, prints it and answers with false
 * or null. Records can be listed and bulk-deleted by owner, newest time first; deleteByOwner works
 * on exactly the list that findByOwner returns.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class DiscoverDao implements GenericDao<DiscoverEntity> {

	private Dao<DiscoverEntity, Integer> simpleDao = null;

	/**
	 * On SQLException the field stays at its null initializer.
	 */
	public DiscoverDao(Context context) {
		try {
			simpleDao = InfoDatabaseHelper.getInstance(context)
					.getDiscoverDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(DiscoverEntity discoverEntity) {
		boolean result = false;
		try {
			// create performs an insert only; an existing id is not turned into an update as
			// saveOrUpdate would do.
			simpleDao.create(discoverEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<DiscoverEntity> find() {
		List<DiscoverEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(DiscoverEntity discoverEntity) {
		boolean result = false;
		try {
			simpleDao.update(discoverEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(DiscoverEntity discoverEntity) {
		boolean result = false;
		try {
			simpleDao.delete(discoverEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public DiscoverEntity findById(DiscoverEntity t) {
		return null;
	}

	@Override
	public boolean deleteAll() {
		// Deletes row by row after a full query; the result is true unless queryForAll itself
		// throws.
		try {
			Iterator<DiscoverEntity> iterator = simpleDao.queryForAll()
					.iterator();
			while (iterator.hasNext()) {
				DiscoverEntity discoverEntity = iterator.next();
				delete(discoverEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 增加一条记录
	@Override
	public boolean saveOrUpdate(DiscoverEntity discoverEntity) {
		boolean flag = false;
		try {
			// createOrUpdate chooses between insert and update by whether the entity's id already
			// exists.
			simpleDao.createOrUpdate(discoverEntity);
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
			// executeRaw runs the statement text unchanged, with no bound arguments.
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
	public List<DiscoverEntity> findByOwner(String name) {
		List<DiscoverEntity> list = null;
		try {
			// The false argument sorts by time in descending order.
			list = simpleDao.queryBuilder().orderBy("time", false).where()
					.eq("owner", name).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	// 根据名字来删除记录
	@Override
	public boolean deleteByOwner(String name) {
		try {
			// Loads the matching rows first, then removes them in a single delete(Collection)
			// call.
			List<DiscoverEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

    @Override
	public List<DiscoverEntity> findByOwnerAndShareId(String name, int dbid) {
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
	public DiscoverEntity findByDbid(int dbid) {
		return null;
	}

}
