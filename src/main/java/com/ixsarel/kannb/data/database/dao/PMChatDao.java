/*
 * Provides GenericDao access to PMChatEntity rows via an ORMLite Dao from InfoDatabaseHelper,
 * printing each SQLException and swallowing it as a false or null result. Besides owner-wide
 * queries sorted by id, it finds one owner's rows where a given number appears in either the
 * targetid or the uid column, oldest time first. deleteByOwnerAndId removes exactly those rows.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class PMChatDao implements GenericDao<PMChatEntity> {

	private Dao<PMChatEntity, Integer> simpleDao = null;

	/**
	 * A SQLException from the helper is printed and leaves simpleDao null.
	 */
	public PMChatDao(Context context) {
		try {
			simpleDao = InfoDatabaseHelper.getInstance(context)
					.getPMChatDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(PMChatEntity pmChatEntity) {
		boolean result = false;
		try {
			simpleDao.create(pmChatEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<PMChatEntity> find() {
		List<PMChatEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(PMChatEntity pmChatEntity) {
		boolean result = false;
		try {
			simpleDao.update(pmChatEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(PMChatEntity pmChatEntity) {
		boolean result = false;
		try {
			simpleDao.delete(pmChatEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public PMChatEntity findById(PMChatEntity t) {
		return null;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Deletes each row separately after a full query; the true result ignores failures
			// caught inside delete().
			Iterator<PMChatEntity> iterator = simpleDao.queryForAll()
					.iterator();
			while (iterator.hasNext()) {
				PMChatEntity pmChatEntity = iterator.next();
				delete(pmChatEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	// 增加一条记录
	@Override
	public boolean saveOrUpdate(PMChatEntity pmChatEntity) {
		boolean flag = false;
		try {
			// createOrUpdate inserts for an unknown id and updates the stored row for a known one.
			simpleDao.createOrUpdate(pmChatEntity);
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
	public List<PMChatEntity> findByOwner(String name) {
		List<PMChatEntity> list = null;
		try {
			// Ascending id order, lowest id first.
			list = simpleDao.queryBuilder().orderBy("id", true).where()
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
			List<PMChatEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean deleteByOwnerAndId(String name, int dbid) {
		try {
			// dbid is passed on as the number matched against targetid or uid, not as a row id.
			List<PMChatEntity> list = findByOwnerAndShareId(name, dbid);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public List<PMChatEntity> findByOwnerAndShareId(String nick, int uid) {
		List<PMChatEntity> list = null;
		try {
			// or(2) joins the last two eq clauses, then and(2) joins the owner clause with that
			// group. With uid 42, rows whose targetid is 42 or whose uid is 42 match as long as
			// owner equals nick. Ascending time lists them oldest first.
			list = simpleDao.queryBuilder().orderBy("time", true).where()
					.eq("owner", nick).eq("targetid", uid).eq("uid", uid).or(2).and(2).query(); // owner AND (targetid OR uid)
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

    @Override
    public boolean updateLiked(String owner, int shareid, int liked) {
        return false;
    }

    @Override
	public PMChatEntity findByDbid(int dbid) {
		return null;
	}

}
