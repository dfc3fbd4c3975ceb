/*
 * Sends the cancel button through onBackPressed instead of finish, so cancelling and pressing Back
 * share one exit path.
 */
package com.ixsarel.social;

import android.view.View;

/** The cancel button: leaving goes through the draft check of onBackPressed. */
class PublishCancelClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishCancelClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
