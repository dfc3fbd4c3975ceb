package com.ixsarel.social;

import android.view.View;

/** The "#add" row: asks for camera or album. */
class PhotoRemoveClickListener implements View.OnClickListener {
	final PublishActivity.PhotoAdapter adapter;

	PhotoRemoveClickListener(PublishActivity.PhotoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.showPhotoSourceDialog(adapter.activity);
	}
}
