/*
 * Opens the user info screen from the self tab's user info button, starting it from the tab's
 * context with no extras.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.UserInfoActivity;

class UserInfoClickListener implements View.OnClickListener {
	final SelfTabView tab;

	UserInfoClickListener(final SelfTabView tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(tab.context, UserInfoActivity.class);
		tab.context.startActivity(intent);
	}
}
