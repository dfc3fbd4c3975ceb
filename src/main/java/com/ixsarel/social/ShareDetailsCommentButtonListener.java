/*
 * Opens the comment screen for the share currently shown when the bound button is clicked, passing
 * the share's id as the "id" extra.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

/**
 * 评论点击监听器
 * @ClassName: ShareDetailsCommentButtonListener.java
 * 
 */
class ShareDetailsCommentButtonListener implements View.OnClickListener {
	final ShareDetailsActivity activity;

	ShareDetailsCommentButtonListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 跳转到评论界面
		Intent intent = new Intent(this.activity.context, CommentActivity.class);
		// shareId is read at click time, not when the listener is built, so it picks up whatever
		// id the activity holds by then.
		intent.putExtra("id", this.activity.shareId);
		this.activity.context
				.startActivity(intent);
	}
}
