/*
 * Starts a favourite toggle for the shown share: a click shows a loading dialog, then queues a
 * ShareDetailsFavoriteTask on the activity's handler.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.ui.DialogHelper;

/**
 * 收藏点击监听器
 * @ClassName: ShareDetailsFavoriteClickListener.java
 * 
 */

class ShareDetailsFavoriteClickListener implements View.OnClickListener {
	final ShareDetailsActivity activity;

	ShareDetailsFavoriteClickListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// shareData is only set once the details have loaded, so a click before that does nothing.
		if (this.activity.shareData != null) {

			DialogHelper.showLoadingRes(this.activity,
					R.string.set_ing);
			
			// The request is posted to the handler, not run here, so the dialog is shown first and
			// the task runs in a later pass of that handler.
			this.activity.handler.post(new ShareDetailsFavoriteTask(this));
		}
	}
}
