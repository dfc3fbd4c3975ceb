/*
 * Delete action for a private-message row: it shows a two-button confirmation dialog whose OK
 * handler deletes the chat on the server and whose cancel handler only closes the dialog.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.entity.PMListEntity;
import com.ixsarel.kannb.util.AppUtils;

class PMItemDeleteListener implements View.OnClickListener {
	final PMListView.PMListAdapter adapter;
	private final PMListEntity entity;

	PMItemDeleteListener(final PMListView.PMListAdapter adapter, final PMListEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		AppUtils
				.showTwoButtonDialog(adapter.owner.context, R.string.delete_title,
						R.string.delete_pmchat_ensure, R.string.btn_ok,
						R.string.btn_cancel, new PMDeleteConfirmListener(
								this, entity), new PMDeleteCancelListener(this));
	}
}
