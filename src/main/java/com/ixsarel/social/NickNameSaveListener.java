/*
 * Save button of the nickname editor; it only forwards the tap to saveNickName on the activity.
 */
package com.ixsarel.social;

import android.view.View;

class NickNameSaveListener implements View.OnClickListener {

	final ChangeNickNameActivity activity;

	NickNameSaveListener(ChangeNickNameActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onClick(View v) {
		activity.saveNickName();
	}
}
