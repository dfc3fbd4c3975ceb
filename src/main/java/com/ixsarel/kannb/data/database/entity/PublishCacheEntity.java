/*
 * Maps one row of the publishcache table through ORMLite annotations, with uid as the manually
 * assigned primary key and a plain getter and setter for each column.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "publishcache")
public class PublishCacheEntity {
	/**
	 * Setting id = true without generatedId means the caller must set uid before saving. It is the
	 * key used by createOrUpdate and by every uid filter in PublishCacheDao.
	 */
	@DatabaseField(id = true)
	private int uid;
	
	/**
	 * content and restaurant start as empty strings, while photos starts as null.
	 */
	@DatabaseField
	private String content = "";
	
	@DatabaseField
	private int privates;
	
	@DatabaseField
	private String restaurant = "";
	
	@DatabaseField
	private String photos;

	public int getUid() {
		return uid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getPrivates() {
		return privates;
	}

	public void setPrivates(int privates) {
		this.privates = privates;
	}

	public String getRestaurant() {
		return restaurant;
	}

	public void setRestaurant(String restaurant) {
		this.restaurant = restaurant;
	}

	public String getPhotos() {
		return photos;
	}

	public void setPhotos(String photos) {
		this.photos = photos;
	}
}
