/*
 * Maps one row of the pmchat table for ORMLite. Callers set only owner. The other columns,
 * including targetid, which has no getter, are filled by ORMLite through reflection. _id is the
 * generated key and id a separate column.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pmchat")
public class PMChatEntity {
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int id;

	@DatabaseField
	private int uid;

	@DatabaseField
	private int targetid;

	@DatabaseField
	private String name;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private String content;

	@DatabaseField
	private int time;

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

	public String getAvatar() {
		return avatar;
	}

	public String getContent() {
		return content;
	}

	public int getTime() {
		return time;
	}
}
