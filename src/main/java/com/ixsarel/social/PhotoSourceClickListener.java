/*
 * Handles the camera-or-album choice made while publishing. The dialog is dismissed before either
 * screen is launched.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.ixsarel.kannb.photo.picker.MultipleImageActivity;
import com.ixsarel.kannb.photo.picker.PictureActivityUtil;

/** Camera (168) or the album picker (type 0, request 0) seeded with the photos already chosen. */
class PhotoSourceClickListener implements DialogInterface.OnClickListener {
	final PublishActivity publishActivity;
	/**
	 * The host that launches the camera and the picker, so their results return to it; it may be a
	 * different object from publishActivity.
	 */
	private final Activity activity;

	PhotoSourceClickListener(PublishActivity publishActivity, Activity activity) {
		this.publishActivity = publishActivity;
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Choice 0 is the camera and 1 the album; any other index only closes the dialog.
		if (which == 0) {
			PictureActivityUtil.takePhoto(activity);
		} else if (which == 1) {
			Intent intent = new Intent(activity, MultipleImageActivity.class);
			intent.putExtra("type", 0);
			intent.putStringArrayListExtra("datalist", PublishActivity.cleanNonePhotoData(publishActivity.photoList));
			activity.startActivityForResult(intent, 0);
		}
	}
}
