/*
 * Exposes FansEntity rows through GenericDao on top of an ORMLite Dao from InfoDatabaseHelper.
 * Database errors are caught per method, printed and turned into false or null returns. Owner
 * queries sort by _id ascending, lowest id first. deleteByOwner deletes exactly the rows that
 * query returns.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.FansEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class FansDao implements GenericDao<FansEntity> {

	private Dao<FansEntity, Integer> simpleDao = null;

	/**
	 * Any SQLException here is printed and simpleDao remains null.
	 */
	public FansDao(Context context) {
		try {
			simpleDao = InfoDatabaseHelper.getInstance(context).getFansDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(FansEntity fansEntity) {
		boolean result = false;
		try {
			simpleDao.create(fansEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<FansEntity> find() {
		List<FansEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(FansEntity fansEntity) {
		boolean result = false;
		try {
			simpleDao.update(fansEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(FansEntity fansEntity) {
		boolean result = false;
		try {
			simpleDao.delete(fansEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public FansEntity findById(FansEntity t) {
		return null;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Each row is deleted separately through delete(); only a failing queryForAll makes
			// the method return false.
			Iterator<FansEntity> iterator = simpleDao.queryForAll().iterator();
			while (iterator.hasNext()) {
				FansEntity fansEntity = iterator.next();
				delete(fansEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 增加一条记录
	@Override
	public boolean saveOrUpdate(FansEntity fansEntity) {
		boolean flag = false;
		try {
			// Insert-or-update keyed on the entity's id: a new id is inserted, a known one
			// overwrites that row.
			simpleDao.createOrUpdate(fansEntity);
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

	// 根据名字查找记录
	@SuppressWarnings("unchecked")
	@Override
	public List<FansEntity> findByOwner(String name) {
		List<FansEntity> list = null;
		try {
			// true means ascending, so _id values 12, 3 and 8 come back as 3, 8, 12.
			list = simpleDao.queryBuilder().orderBy("_id", true).where()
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
			// Depends on findByOwner's owner filter, then deletes the resulting list in one call.
			List<FansEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

    @Override
	public List<FansEntity> findByOwnerAndShareId(String name, int dbid) {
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
	public FansEntity findByDbid(int dbid) {
		return null;
	}

}
