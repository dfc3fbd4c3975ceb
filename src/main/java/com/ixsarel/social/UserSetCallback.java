/*
 * Handles the reply to the userSet call that saves a new avatar URL. On HTTP 200 it reads the
 * status but acts on no value of it. JSON errors are only printed.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class UserSetCallback implements ApiCalls.ResponseCallback {

	final AvatarUploadCallback parent;

	UserSetCallback(AvatarUploadCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				new JSONObject(responseStr).getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
