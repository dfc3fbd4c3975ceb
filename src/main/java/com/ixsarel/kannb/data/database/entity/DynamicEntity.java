/*
 * Maps one row of the dynamic table for ORMLite, used by DynamicDao. That class queries by owner,
 * sorts by createtime, finds rows by _id and rewrites liked by the id column.
 */
package com.ixsarel.kannb.data.database.entity;

import java.util.Map;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "dynamic")
public class DynamicEntity {
	/**
	 * Exposed through get_id. DynamicDao.findByDbid queries this key.
	 */
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int id;

	@DatabaseField
	private int uid;

	@DatabaseField
	private String name;

	@DatabaseField
	private String title;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private int createtime;

	/**
	 * Stored as text. DynamicDao.updateLiked writes the decimal form of an int here.
	 */
	@DatabaseField
	private String liked;

	@DatabaseField
	private int like;

	@DatabaseField
	private int followed;

	/**
	 * The persisted column for images. Only this string reaches the table.
	 */
	@DatabaseField
	private String imagesstr;

	/**
	 * Not a DatabaseField, so ORMLite neither stores nor loads it. Reading a row leaves it null.
	 */
	private Map<String, String> images;

	public int get_id() {
		return _id;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getId() {
		return id;
	}

	public int getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		return title;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getCreatetime() {
		return createtime;
	}

	public String getLiked() {
		return liked;
	}

	public void setLiked(String liked) {
		this.liked = liked;
	}

	public void setLike(int like) {
		this.like = like;
	}

	public int getFollowed() {
		return followed;
	}

	public String getImagesstr() {
		return imagesstr;
	}

	public void setImagesstr(String imagesstr) {
		this.imagesstr = imagesstr;
	}

	public Map<String, String> getImages() {
		return images;
	}
}
