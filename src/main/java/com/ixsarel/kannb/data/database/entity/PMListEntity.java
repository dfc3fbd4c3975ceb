/*
 * Maps one row of the pmlist table for ORMLite. Callers set owner and unread. The rest is loaded
 * by reflection and read through getters, with _id as the generated key.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pmlist")
public class PMListEntity {
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int uid;

	@DatabaseField
	private String name;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private String message;

	@DatabaseField
	private int unread;

	@DatabaseField
	private int time;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getUid() {
		return uid;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getMessage() {
		return message;
	}

	/**
	 * Only the object changes here; the stored row keeps its old value until the object is saved.
	 */
	public void setUnread(int unread) {
		this.unread = unread;
	}

	public int getTime() {
		return time;
	}
}
