package com.ixsarel.kannb.data.database.dao;

import java.util.List;

/**
 * 通用Dao接口
 */
public interface GenericDao<T> {

	/**
	 * 保存
	 */
	public boolean save(T entity);

	/**
	 * 根据id查询
	 */
	public T findById(T entity);

	/**
	 * 查询
	 */
	public List<T> find();

	/**
	 * 更新
	 */
	public boolean update(T entity);

	/**
	 * 删除
	 */
	public boolean delete(T entity);

	/**
	 * 删除所有
	 */
	public boolean deleteAll();

	/**
	 * 保存或更新
	 */
	public boolean saveOrUpdate(T entity);

	/**
	 * 执行sql
	 */
	public boolean executeSql(String sql);

	/**
	 * 根据主人来查询
	 */
	public List<T> findByOwner(String owner);

	/**
	 * 根据主人来删除
	 */
	public boolean deleteByOwner(String owner);

	/**
	 * 根据主人和分享者id来查询
	 */
	public List<T> findByOwnerAndShareId(String owner, int shareId);
	
	/**
	 * 更新 点赞标志
	 */
	public boolean updateLiked(String owner, int shareId, int liked);

	/**
	 * 根据主人和dbid删除
	 */
	public boolean deleteByOwnerAndId(String owner, int dbid);

	/**
	 * 根据dbid查询
	 */
	public T findByDbid(int dbid);
}
