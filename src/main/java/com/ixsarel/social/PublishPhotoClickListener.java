package com.ixsarel.social;

import android.view.View;

/** The privacy row: asks who may see the share. */
class PublishPhotoClickListener implements View.OnClickListener {
	final PublishActivity activity;

	PublishPhotoClickListener(PublishActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showPrivacyDialog(activity);
	}
}
