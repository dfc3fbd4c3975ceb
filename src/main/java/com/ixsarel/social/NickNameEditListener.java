/*
 * Opens the nickname editor and passes the nickname shown on the user-info screen as the "nick"
 * extra. Unlike the address, this text is always sent, even when empty.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class NickNameEditListener implements View.OnClickListener {

	final UserInfoActivity activity;

	NickNameEditListener(UserInfoActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ChangeNickNameActivity.class);
		intent.putExtra("nick", activity.nickNameText.getText().toString());
		activity.context.startActivity(intent);
	}
}
