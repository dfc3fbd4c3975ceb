package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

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
		if (statusCode != 200) return;
		try {
			int status = new JSONObject((String) response).getInt("status");
			if (status != 0 && status != 3) return;
		} catch (JSONException e) {
			e.printStackTrace();
			return;
		}
		this.favoriteTask.clickListener.activity.shareData.setCollected("1");
		this.favoriteTask.clickListener.activity.refreshView();
	}
}
