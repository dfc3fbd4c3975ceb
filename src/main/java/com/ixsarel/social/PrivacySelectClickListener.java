/*
 * A click on the privacy row asks PublishActivity to show its privacy dialog, passing the activity
 * itself as the context.
 */
package com.ixsarel.social;

import android.view.View;

/** The privacy row: asks who may see the share. */
class PrivacySelectClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PrivacySelectClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPrivacyDialog(activity);
	}
}
