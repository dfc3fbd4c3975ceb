/*
 * Handles the user info reply. On HTTP 200 with status 0 it builds a UserInfo from data, copies
 * its followed value into the activity's own flag, and refreshes the screen. That flag is what
 * FollowToggleTask reads to choose between follow and unfollow.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class LoadUserInfoCallback implements ApiCalls.ResponseCallback {

	final LoadUserInfoTask task;

	LoadUserInfoCallback(LoadUserInfoTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				JSONObject json = new JSONObject(responseStr);
				int status = json.getInt("status");
				if (status == 0) {
					task.activity.userInfo = new UserInfo(
							json.getJSONObject("data"));
					task.activity.followed = task.activity.userInfo.followed;
					task.activity.refreshData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
