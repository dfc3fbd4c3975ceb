/*
 * Maps one row of the system table, used by SystemDao. Its owner column selects rows and its time
 * column orders them. Only owner is set by callers, and _id is the generated key.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "system")
public class SystemEntity {
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int id;

	@DatabaseField
	private String title;

	@DatabaseField
	private String message;

	@DatabaseField
	private int time;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public int getTime() {
		return time;
	}
}
