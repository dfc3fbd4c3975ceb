/*
 * First step of adding a friend: shows a verifying dialog, then looks the user up by keyword with
 * user id -1. The reply goes to UserLookupCallback.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserInfoParams;
import com.ixsarel.kannb.ui.DialogHelper;

class UserLookupTask implements Runnable {

	final DynamicOtherActivity activity;
	private final String keyword;

	UserLookupTask(DynamicOtherActivity activity, String keyword) {
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void run() {
		DialogHelper.showLoadingRes(activity.context, R.string.verify_ing);

		ApiCalls.userInfo(activity.context, new UserInfoParams(
				AppConfig.getToken(activity.context), -1, keyword).getParams(),
				new UserLookupCallback(this));
	}
}
