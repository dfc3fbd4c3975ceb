package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class LikeCallback implements ApiCalls.ResponseCallback {

	final LikeToggleTask task;
	private final DynamicEntity entity;

	LikeCallback(LikeToggleTask task, DynamicEntity entity) {
		this.task = task;
		this.entity = entity;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		// Marks the entity liked, saves it and refreshes for any response, without checking the
		// code or the status.
		entity.setLiked("1");
		new DynamicDao(task.listener.adapter.activity.context).update(entity);
		task.listener.adapter.activity.refreshUserInfo();
	}
}
