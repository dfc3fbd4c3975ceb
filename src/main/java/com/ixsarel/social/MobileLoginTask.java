/*
 * Runnable that logs in with login type "MOBILE", a phone number and a password. The same
 * credentials are passed to PasswordLoginCallback, which handles the reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserLoginParams;

class MobileLoginTask implements Runnable {

	final LoginActivity activity;
	private final String mobile;
	private final String password;

	MobileLoginTask(LoginActivity activity, String mobile, String password) {
		this.activity = activity;
		this.mobile = mobile;
		this.password = password;
	}

	@Override
	public void run() {
		ApiCalls.userLogin(activity.context, new UserLoginParams("MOBILE",
				mobile, password).getParams(), new PasswordLoginCallback(this,
				mobile, password));
	}
}
