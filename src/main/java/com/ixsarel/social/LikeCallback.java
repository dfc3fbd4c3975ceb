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
		// Only a 200 answer with status 0, or 3 (already liked), marks the entity liked, saves it
		// and refreshes.
		if (!ApiCalls.isDone(code, responseBody)) return;
		entity.setLiked("1");
		new DynamicDao(task.listener.adapter.activity.context).update(entity);
		task.listener.adapter.activity.refreshUserInfo();
	}
}
