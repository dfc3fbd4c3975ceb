/*
 * Opens the comment screen for the shown share, sending the activity's shareId as "id"; it does
 * the same thing as the comment button listener.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class ShareDetailsCommentLinkListener implements View.OnClickListener {

	final ShareDetailsActivity activity;

	ShareDetailsCommentLinkListener(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(this.activity.context, CommentActivity.class);
		intent.putExtra("id", this.activity.shareId);
		this.activity.context
				.startActivity(intent);

	}

}
