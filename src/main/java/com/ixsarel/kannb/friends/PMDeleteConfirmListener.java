/*
 * Confirm-button handler for the chat delete dialog. It shows a loading dialog, sends a
 * delete-chat request for the entity's uid using the stored token, and hands the reply to
 * PMDeleteResponseHandler, which updates the local list.
 */
package com.ixsarel.kannb.friends;

import android.content.DialogInterface;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.PMListEntity;
import com.ixsarel.kannb.data.params.PMDeleteChatParams;
import com.ixsarel.kannb.ui.DialogHelper;

class PMDeleteConfirmListener implements DialogInterface.OnClickListener {
	/**
	 * Package-visible so the response handler can reach the adapter and its owner view through it.
	 */
	final PMItemDeleteListener listener;
	private final PMListEntity entity;

	PMDeleteConfirmListener(final PMItemDeleteListener listener,
			final PMListEntity entity) {
		this.listener = listener;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper
				.showLoadingRes(listener.adapter.owner.context, R.string.delete_ing);
		ApiCalls.pmDeleteChat(
				listener.adapter.owner.context,
				new PMDeleteChatParams(AppConfig.getToken(listener.adapter.owner.context), entity
						.getUid()).getParams(),
				new PMDeleteResponseHandler(this, entity));
	}
}
