/*
 * Redraws every field of the user-info screen from the cached current user, and does nothing when
 * no user is cached.
 */
package com.ixsarel.social;

import android.text.TextUtils;

class UserInfoRefreshTask implements Runnable {

	final UserInfoActivity activity;

	UserInfoRefreshTask(UserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void run() {
		if(AppConfig.currentUser != null) {
			// The default head image is set first, so a user without an avatar URL shows the
			// default instead of the previous image.
			activity.headerImage.setImageResource(R.drawable.normalhead);
			if(AppConfig.currentUser.avatar != null && AppConfig.currentUser.avatar.length() > 0) {
				activity.imageLoader.displayImage(AppConfig.currentUser.avatar, activity.headerImage, activity.imageOptions, activity.imageLoadListener);
			}
			
			activity.nickNameText.setText(AppConfig.currentUser.name);

			// An empty mobile number or location shows the fixed text that PhoneNumberEditListener
			// and AddressEditListener check for.
			if(TextUtils.isEmpty(AppConfig.currentUser.mobile)) {
				activity.phoneText.setText("未填写");
			} else {
				activity.phoneText.setText(AppConfig.currentUser.mobile);
			}

			// Gender code 1 shows the man label; any other code, including an unset one, shows the
			// woman label.
			activity.sexText.setText(AppConfig.currentUser.gender == 1 ? R.string.userinfo_sex_man : R.string.userinfo_sex_woman);
			
			if(TextUtils.isEmpty(AppConfig.currentUser.location)) {
				activity.addressText.setText("未填写");
			} else {
				activity.addressText.setText(AppConfig.currentUser.location);
			}

			if(AppConfig.currentUser.signature != null && AppConfig.currentUser.signature.length() > 0) {
				activity.signatureText.setText(AppConfig.currentUser.signature);
			} else {
				activity.signatureText.setText(R.string.invalid_msg_no_content);
			}
		}
	}
}
