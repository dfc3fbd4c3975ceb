/*
 * Maps one row of the discover table for ORMLite. Only owner has a setter. The other columns, from
 * uid to time, are loaded by ORMLite through reflection and read back through getters, with _id as
 * the generated key.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "discover")
public class DiscoverEntity {
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int uid;

	@DatabaseField
	private String type;

	@DatabaseField
	private String image;

	@DatabaseField
	private String title;

	@DatabaseField
	private String name;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private int time;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getUid() {
		return uid;
	}

	public String getType() {
		return type;
	}

	public String getImage() {
		return image;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public int getTime() {
		return time;
	}
}
