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
		// This is set whatever statusCode is. Unlike uncollect, no database row is written here.
		this.favoriteTask.clickListener.activity.shareData.setCollected("1");
		this.favoriteTask.clickListener.activity.refreshView();
	}
}
