/*
 * Second step of adding a friend by keyword. When the lookup answers HTTP 200 with status 0, it
 * builds a UserInfo from data and sends a follow request for that uid. FriendAddCallback reports
 * the result. A failed lookup sends nothing.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.ui.DialogHelper;

import org.json.JSONException;
import org.json.JSONObject;

class UserLookupCallback implements ApiCalls.ResponseCallback {

	final UserLookupTask task;

	UserLookupCallback(UserLookupTask task) {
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
					UserInfo userInfo = new UserInfo(
							json.getJSONObject("data"));

					// A separate loading dialog, with the add_ing text, is shown for the follow
					// step.
					DialogHelper.showLoadingRes(task.activity.context,
							R.string.add_ing);
					ApiCalls.friendFollow(task.activity.context,
							new FirendFollowParams(AppConfig
									.getToken(task.activity.context),
									userInfo.uid).getParams(),
							new FriendAddCallback(this));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
