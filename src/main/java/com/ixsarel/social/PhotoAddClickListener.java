/*
 * A tap on the add row opens PublishActivity's photo source dialog, with the activity as its host.
 */
package com.ixsarel.social;

import android.view.View;

/** The "#add" row: asks for camera or album. */
class PhotoAddClickListener implements View.OnClickListener {
	final PublishActivity.PhotoAdapter adapter;

	PhotoAddClickListener(PublishActivity.PhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showPhotoSourceDialog(adapter.activity);
	}
}
