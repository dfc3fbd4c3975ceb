/*
 * Maps CommentEntity rows through an ORMLite Dao from InfoDatabaseHelper into the GenericDao
 * interface. SQLException never escapes: each method prints it and returns false or null. Owner
 * lookups sort by time descending. The two delete-by-filter methods first run the matching find
 * query and then delete the returned list, so they share its filters.
 */
package com.ixsarel.kannb.data.database.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.data.database.entity.CommentEntity;

import java.sql.SQLException;
import java.util.Iterator;
import java.util.List;

public class CommentDao implements GenericDao<CommentEntity> {

	private Dao<CommentEntity, Integer> simpleDao = null;

	/**
	 * A failed lookup leaves simpleDao null; the exception is only printed.
	 */
	public CommentDao(Context context) {
		try {
			simpleDao = InfoDatabaseHelper.getInstance(context)
					.getCommentDao();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean save(CommentEntity commentEntity) {
		boolean result = false;
		try {
			simpleDao.create(commentEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public List<CommentEntity> find() {
		List<CommentEntity> list = null;
		try {
			list = simpleDao.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return list;
	}

	@Override
	public boolean update(CommentEntity commentEntity) {
		boolean result = false;
		try {
			simpleDao.update(commentEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean delete(CommentEntity commentEntity) {
		boolean result = false;
		try {
			simpleDao.delete(commentEntity);
			result = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public boolean deleteAll() {
		try {
			// Success depends only on the initial queryForAll. Per-row delete failures are caught
			// inside delete() and do not change the true result.
			Iterator<CommentEntity> iterator = simpleDao.queryForAll()
					.iterator();
			while (iterator.hasNext()) {
				CommentEntity commentEntity = iterator.next();
				delete(commentEntity);
			}
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public CommentEntity findById(CommentEntity t) {
		return null;
	}

	// 增加一条记录
	@Override
	public boolean saveOrUpdate(CommentEntity commentEntity) {
		boolean flag = false;
		try {
			// Inserts when the entity's id is absent from the table, otherwise updates that row.
			simpleDao.createOrUpdate(commentEntity);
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
	public List<CommentEntity> findByOwner(String name) {
		List<CommentEntity> list = null;
		try {
			// orderBy with false gives descending time, so the newest comment comes first.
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
			List<CommentEntity> list = findByOwner(name);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public List<CommentEntity> findByOwnerAndShareId(String name, int shareid) {
		List<CommentEntity> list = null;
		try {
			// Both conditions must hold, owner equal to name and shareid equal to the given value.
			// For shareid 7, only that owner's comments on share 7 are returned, newest first.
			list = simpleDao.queryBuilder().orderBy("time", false).where()
					.eq("owner", name).and().eq("shareid", shareid).query();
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
	public boolean deleteByOwnerAndId(String name, int id) {
		try {
			// Here id is matched against the shareid column, not the row id, so every comment of
			// that owner on the share is removed.
			List<CommentEntity> list = findByOwnerAndShareId(name, id);
			simpleDao.delete(list);
			return true;
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public CommentEntity findByDbid(int dbid) {
		return null;
	}

}
