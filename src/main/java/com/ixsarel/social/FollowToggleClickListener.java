/*
 * Click handler for the follow button. It posts a FollowToggleTask to the activity's handler
 * instead of calling the server itself.
 */
package com.ixsarel.social;

import android.view.View;

class FollowToggleClickListener implements View.OnClickListener {

	final DynamicOtherActivity activity;

	FollowToggleClickListener(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.handler.post(new FollowToggleTask(this));
	}
}
