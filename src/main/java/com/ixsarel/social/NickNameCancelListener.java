/*
 * Cancel button of the nickname editor: it hides the soft keyboard for the currently focused view,
 * then closes the screen.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class NickNameCancelListener implements View.OnClickListener {

	final ChangeNickNameActivity activity;

	NickNameCancelListener(ChangeNickNameActivity varOwner) {
		this.activity = varOwner;
	}
	@Override
	public void onClick(View v) {
		AppUtils.hideKeyboard(activity.context, activity.getWindow().getCurrentFocus());
		activity.finish();
	}
}
