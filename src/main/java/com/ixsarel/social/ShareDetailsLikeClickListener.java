/*
 * Starts a like toggle: if share details are loaded, it shows a loading dialog and posts a
 * ShareDetailsLikeTask to the activity's handler.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.ui.DialogHelper;

/**
 * 喜欢监听器
 * @ClassName: ShareDetailsLikeClickListener.java
 * 
 */
class ShareDetailsLikeClickListener implements View.OnClickListener {
	final ShareDetailsActivity activity;

	ShareDetailsLikeClickListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A click that comes before shareData has loaded is ignored.
		if (this.activity.shareData != null) {
			DialogHelper.showLoadingRes(this.activity,
					R.string.set_ing);
			this.activity.handler.post(new ShareDetailsLikeTask(this));
		}
	}
}
