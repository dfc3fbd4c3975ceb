/*
 * Close button of the user-info screen; it just finishes the activity.
 */
package com.ixsarel.social;

import android.view.View;

class UserInfoCloseListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoCloseListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
