/*
 * Requests the viewed user's profile by the activity's userId, with a null keyword, and hands the
 * reply to LoadUserInfoCallback.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserInfoParams;

class LoadUserInfoTask implements Runnable {

	final DynamicOtherActivity activity;

	LoadUserInfoTask(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		ApiCalls.userInfo(activity.context, new UserInfoParams(
				AppConfig.getToken(activity.context), activity.userId, null)
				.getParams(), new LoadUserInfoCallback(this));
	}
}
