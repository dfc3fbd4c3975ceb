/*
 * Maps one row of the response table for ORMLite. Only owner has a setter. Type, name, avatar,
 * comment, to and time are loaded by reflection and read through getters, with _id as the
 * generated key.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "response")
public class ResponseEntity {
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private String type;

	@DatabaseField
	private String name;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private String comment;

	@DatabaseField
	private int to;

	@DatabaseField
	private int time;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public String getType() {
		return type;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getComment() {
		return comment;
	}

	public int getTo() {
		return to;
	}

	public int getTime() {
		return time;
	}
}
