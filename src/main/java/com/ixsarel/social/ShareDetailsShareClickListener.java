/*
 * Opens the share panel for this screen when clicked, calling the activity's shareController with
 * the activity and false.
 */
package com.ixsarel.social;

import android.view.View;

/**
 * 分享监听器
 * @ClassName: ShareDetailsShareClickListener.java
 * 
 */
class ShareDetailsShareClickListener implements View.OnClickListener {
	final ShareDetailsActivity activity;

	ShareDetailsShareClickListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.shareController.openShare(this.activity,
				false);
	}
}
