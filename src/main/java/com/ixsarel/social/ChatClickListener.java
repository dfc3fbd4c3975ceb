/*
 * Opens PMChatActivity for the profile being viewed, passing the activity's userId as the "id"
 * extra and its userName as "name".
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class ChatClickListener implements View.OnClickListener {

	final DynamicOtherActivity activity;

	ChatClickListener(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, PMChatActivity.class);
		intent.putExtra("id", activity.userId);
		intent.putExtra("name", activity.userName);
		activity.context.startActivity(intent);
	}
}
