/*
 * Opens the photo pick dialog only when the viewed userId equals AppConfig.userId. It first sets
 * MainActivity.avatarUpdating to false.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.view.View;

import com.ixsarel.kannb.photo.picker.PictureActivityUtil;

class PickPhotoClickListener implements View.OnClickListener {

	final DynamicOtherActivity activity;

	PickPhotoClickListener(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.userId == AppConfig.userId) {
			MainActivity.avatarUpdating = false;
			PictureActivityUtil.showPickDialog((Activity) activity.context);
		}
	}
}
