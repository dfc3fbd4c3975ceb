/*
 * Opens the share details screen for a tapped response row. The entity's getTo value goes in the
 * "id" extra and the "flag" extra is set to 1.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;

import com.ixsarel.social.ShareDetailsActivity;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;

class ResponseItemClickListener implements View.OnClickListener {
	final ResponseTabView.ResponseAdapter adapter;
	private final ResponseEntity entity;

	ResponseItemClickListener(final ResponseTabView.ResponseAdapter adapter,
			final ResponseEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.owner.context,
				ShareDetailsActivity.class);
		intent.putExtra("id", entity.getTo());
		intent.putExtra("flag", 1);
		adapter.owner.context.startActivity(intent);
	}
}
