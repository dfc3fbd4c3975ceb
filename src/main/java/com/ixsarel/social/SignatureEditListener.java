/*
 * Opens the signature editor and passes the cached user's signature rather than the label text,
 * which can hold the no-content message.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class SignatureEditListener implements View.OnClickListener {

	final UserInfoActivity activity;

	SignatureEditListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, ChangeSignatureActivity.class);
		intent.putExtra("sig", AppConfig.currentUser.signature);
		activity.context.startActivity(intent);
	}
}
