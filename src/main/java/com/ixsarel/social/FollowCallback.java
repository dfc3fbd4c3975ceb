/*
 * Handles the reply to a follow request. On HTTP 200 with status 0 or 3, the activity's followed
 * flag becomes 1 and its user info is refreshed. Any other outcome leaves the flag unchanged.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class FollowCallback implements ApiCalls.ResponseCallback {

	final FollowToggleTask task;

	FollowCallback(FollowToggleTask task) {
		this.task = task;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				JSONObject json = new JSONObject(responseStr);
				int status = json.getInt("status");
				if ((status == 0) || (status == 3)) {
					task.parent.activity.followed = 1;
					task.parent.activity.refreshUserInfo();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
