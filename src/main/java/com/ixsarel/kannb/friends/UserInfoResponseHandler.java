/*
 * Handles the user info reply. On HTTP 200 with status 0 it stores the uid and a UserInfo built
 * from the data object in AppConfig, asks the self tab to redraw, and broadcasts the
 * com.ixsarel.kannb.userinfo action to any receiver registered for it.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoResponseHandler implements ApiCalls.ResponseCallback {
	final UserInfoFetchRunnable fetch;

	UserInfoResponseHandler(final UserInfoFetchRunnable fetch) {
		this.fetch = fetch;
	}

	@Override
	public void onResponse(int statusCode, Object obj, String tag) {
		if (statusCode == 200) {
			String responseString = (String) obj;
			try {
				JSONObject jobj = new JSONObject(responseString);
				int status = jobj.getInt("status");
				if (status == 0) {
					AppConfig.userId = jobj.getJSONObject("data").getInt("uid");
					AppConfig.currentUser = new UserInfo(jobj
                            .getJSONObject("data"));
					// Sent after currentUser is assigned, because updateUserInfo reads it.
					fetch.tab.handler.sendEmptyMessage(0);
					Intent intent = new Intent("com.ixsarel.kannb.userinfo");
					fetch.tab.context.sendBroadcast(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}
}
