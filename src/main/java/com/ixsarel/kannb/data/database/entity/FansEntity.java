/*
 * Maps one row of the fans table for ORMLite. Callers set owner. followed is the only other column
 * callers can change in memory. Every other column is loaded by reflection and exposed read-only,
 * with _id as the generated key.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "fans")
public class FansEntity {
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
	private String avatarImg;

	@DatabaseField
	private String signature;

	@DatabaseField
	private int sex;

	@DatabaseField
	private int followed;

	@DatabaseField
	private int fans;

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

	public String getAvatarImg() {
		return avatarImg;
	}

	public String getSignature() {
		return signature;
	}

	public int getSex() {
		return sex;
	}

	public int getFollowed() {
		return followed;
	}

	/**
	 * Changes only this object. The row changes when the object is written back through a DAO.
	 */
	public void setFollowed(int followed) {
		this.followed = followed;
	}

	public int getFans() {
		return fans;
	}
}
