package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

/**
 * 执行收藏回调
 * @ClassName: ShareDetailsCollectCallback.java
 * 
 */
class ShareDetailsCollectCallback implements ApiCalls.ResponseCallback {
	final ShareDetailsFavoriteTask favoriteTask;

	ShareDetailsCollectCallback(ShareDetailsFavoriteTask favoriteTask) {
		this.favoriteTask = favoriteTask;
	}

	@Override
	public void onResponse(int statusCode, Object response, String errorMsg) {
		// Only a 200 answer with status 0, or 3 (already collected), is applied. Unlike uncollect,
		// no database row is written here.
		if (!ApiCalls.isDone(statusCode, response)) return;
		this.favoriteTask.clickListener.activity.shareData.setCollected("1");
		this.favoriteTask.clickListener.activity.refreshView();
	}
}
