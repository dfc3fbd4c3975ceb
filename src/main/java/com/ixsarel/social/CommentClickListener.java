/*
 * Per-item click handler that opens CommentActivity with the item's id as the "id" extra. The
 * entity is fixed at construction, so each row needs its own instance.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class CommentClickListener implements View.OnClickListener {

	final DynamicOtherActivity.DynamicAdapter adapter;
	private final DynamicEntity entity;

	CommentClickListener(DynamicOtherActivity.DynamicAdapter adapter, DynamicEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity.context, CommentActivity.class);
		intent.putExtra("id", entity.getId());
		adapter.activity.context.startActivity(intent);
	}
}
