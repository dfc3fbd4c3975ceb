/*
 * Requests the current user's info with the stored token, -1 and null, and hands the reply to
 * UserInfoResponseHandler; SelfTabView posts it whenever user info should reload.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserInfoParams;

class UserInfoFetchRunnable implements Runnable {
	final SelfTabView tab;

	UserInfoFetchRunnable(final SelfTabView tab) {
		this.tab = tab;
	}

	@Override
	public void run() {
        UserInfoParams params = new UserInfoParams(AppConfig.getToken(tab.context), -1, null);
        ApiCalls.userInfo(tab.context, params.getParams(), new UserInfoResponseHandler(this));
	}
}
