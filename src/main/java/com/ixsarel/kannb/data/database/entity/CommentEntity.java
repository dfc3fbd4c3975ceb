package com.ixsarel.kannb.data.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Maps one row of the comment table for ORMLite. Callers set owner and shareid before saving.
 * ORMLite fills the remaining columns by reflection, and they are exposed read-only through
 * getters.
 */
@DatabaseTable(tableName = "comment")
public class CommentEntity {
	/**
	 * Generated key assigned by ORMLite on insert. The id column below is separate from it.
	 */
	@DatabaseField(generatedId = true)
	private int _id;

	@DatabaseField
	private String owner;

	@DatabaseField
	private int id;

	@DatabaseField
	private int shareid;

	@DatabaseField
	private int uid;

	@DatabaseField
	private String name;

	@DatabaseField
	private String avatar;

	@DatabaseField
	private String comment;

	@DatabaseField
	private int replyuid;

	@DatabaseField
	private String replyname;

	@DatabaseField
	private int time;

	public void setOwner(String owner) {
		this.owner = owner;
	}

	public void setShareid(int shareid) {
		this.shareid = shareid;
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

	public String getComment() {
		return comment;
	}

	public int getReplyuid() {
		return replyuid;
	}

	public String getReplyname() {
		return replyname;
	}

	public int getTime() {
		return time;
	}
}
