/*
 * Reports, as a toast, the result of the follow request made after a user lookup. Status 0 means
 * success, 3 means a repeated add, and any other status means failure. A non-200 reply or
 * unreadable JSON shows nothing.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FriendAddCallback implements ApiCalls.ResponseCallback {

	final UserLookupCallback parent;

	FriendAddCallback(UserLookupCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				JSONObject json = new JSONObject(responseStr);
				int status = json.getInt("status");
				if (status == 0) {
					// On success the cached current user's follow count also goes up by one, for
					// example from 5 to 6.
					AppConfig.currentUser.follow += 1;
					AppUtils.showToast(parent.task.activity.context,
							R.string.friend_add_success);
				} else if (status == 3) {
					AppUtils.showToast(parent.task.activity.context,
							R.string.friend_add_repeat);
				} else {
					AppUtils.showToast(parent.task.activity.context,
							R.string.friend_add_failed);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
