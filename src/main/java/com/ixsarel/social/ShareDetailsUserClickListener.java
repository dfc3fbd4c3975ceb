/*
 * Opens the author's activity feed for the loaded share, passing the author's uid, followed state
 * and name.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

/**
 * 跳转到用户动态
 * @ClassName: ShareDetailsUserClickListener.java
 * 
 */
class ShareDetailsUserClickListener implements View.OnClickListener {
	final ShareDetailsActivity activity;

	ShareDetailsUserClickListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.shareData != null) {
			// 跳转到用户动态
			Intent intent = new Intent(this.activity.context,
					DynamicOtherActivity.class);
			// The extras are read from shareData at click time. Before the details load, shareData
			// is null and the click does nothing.
			intent.putExtra("id", this.activity.shareData.getUid());
			intent.putExtra("followed", this.activity.shareData.getFollowed());
			intent.putExtra("name", this.activity.shareData.getName());
			this.activity.context.startActivity(intent);
		}
	}
}
