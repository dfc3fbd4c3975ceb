/*
 * Handles the reply to an avatar upload. On HTTP 200 with JSON status 0 it takes data.url, posts
 * an AvatarUpdateTask to redraw the header, and stores the URL on the cached current user and on
 * the shown profile. It then sends the URL to the server through userSet. Other codes or statuses
 * change nothing, and JSON errors are only printed.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallback implements ApiCalls.ResponseCallback {

	final DynamicOtherActivity activity;

	AvatarUploadCallback(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				JSONObject json = new JSONObject(responseStr);
				int status = json.getInt("status");
				if (status == 0) {
					String url = json.getJSONObject("data").getString("url");
					json.getJSONObject("data").getString("id");

					UserSetParams params = new UserSetParams();
					params.token = AppConfig.getToken(activity.context);
					params.avatar = url;
					// Posting queues the header redraw on the activity's handler instead of
					// running it inside this callback.
					activity.handler.post(new AvatarUpdateTask(this,
							url));

					// Each cached copy is updated only if it exists; a null one is skipped.
					if (AppConfig.currentUser != null) {
						AppConfig.currentUser.avatar = url;
					}
					if (activity.userInfo != null) {
						activity.userInfo.avatar = url;
					}

					ApiCalls.userSet(activity.context, params.getParams(),
							new UserSetCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
