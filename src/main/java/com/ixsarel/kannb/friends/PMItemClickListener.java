/*
 * Opens the chat screen for a tapped private-message row, passing the peer's uid and name as the
 * "id" and "name" extras, and queues a job that clears the row's unread count.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.PMChatActivity;
import com.ixsarel.kannb.data.database.entity.PMListEntity;

class PMItemClickListener implements View.OnClickListener {
	final PMListView.PMListAdapter adapter;
	private final PMListEntity entity;

	PMItemClickListener(final PMListView.PMListAdapter adapter, final PMListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		// Taps are ignored while the list is mid-swipe, so a swipe does not also open the chat.
		if (adapter.owner.swipeList.isSwiping()) {
			return;
		}
		adapter.owner.handler.post(new PMMarkReadRunnable(this, entity));
		Intent intent = new Intent(adapter.owner.context,
				PMChatActivity.class);
		intent.putExtra("id", entity.getUid());
		intent.putExtra("name", entity.getName());
		adapter.owner.context.startActivity(intent);
	}
}
