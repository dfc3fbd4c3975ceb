package com.ixsarel.social;

import android.view.View;

/**
 * Closes the user-info screen.
 */
class UserInfoCloseListener implements View.OnClickListener {

	final UserInfoActivity activity;

	UserInfoCloseListener(UserInfoActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
