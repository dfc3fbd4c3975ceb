/*
 * Maps one row of the collect table for ORMLite, with _id as the generated key and id as an
 * ordinary column. Callers set only owner. ORMLite fills the other fields by reflection, and
 * callers read them through getters.
 */
package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "collect")
public class CollectEntity {
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int id;

	@DatabaseField
	private String title;

	@DatabaseField
	private String name;

	@DatabaseField
	private String cover;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private int createtime;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return name;
	}

	public String getCover() {
		return cover;
	}

	public String getAvatar() {
		return avatar;
	}
}
