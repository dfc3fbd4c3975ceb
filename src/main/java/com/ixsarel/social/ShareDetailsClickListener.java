/*
 * Per-item handler that opens ShareDetailsActivity for the share given at construction. It passes
 * the share's id as "id", its get_id() value as "dbid", and flag 1.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class ShareDetailsClickListener implements View.OnClickListener {

	final DynamicOtherActivity.DynamicAdapter adapter;
	private final DynamicEntity dynamic;

	ShareDetailsClickListener(DynamicOtherActivity.DynamicAdapter adapter, DynamicEntity dynamic) {
		this.adapter = adapter;
		this.dynamic = dynamic;
	}

	@Override
	public void onClick(View v) {
		DynamicEntity entity = dynamic;
		Intent intent = new Intent(adapter.activity.context, ShareDetailsActivity.class);
		intent.putExtra("id", entity.getId());
		intent.putExtra("dbid", entity.get_id());
		intent.putExtra("flag", 1);
		adapter.activity.context.startActivity(intent);
	}
}
