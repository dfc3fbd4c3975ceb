/*
 * Handles the publish button by closing the soft keyboard and then starting
 * PublishActivity.publish.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

/** The publish button: hides the keyboard, then publishes. */
class PublishHideKeyboardClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishHideKeyboardClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is closed first, so it is already gone when publishing begins.
		AppUtils.hideKeyboard(activity.context, activity.getCurrentFocus());
		activity.publish();
	}
}
