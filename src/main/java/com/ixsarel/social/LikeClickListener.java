/*
 * Like button handler. It reads the row's DynamicEntity from the clicked view's tag and posts a
 * LikeToggleTask for it, so one instance can serve every row.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class LikeClickListener implements View.OnClickListener {

	final DynamicOtherActivity.DynamicAdapter adapter;

	LikeClickListener(DynamicOtherActivity.DynamicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DynamicEntity entity = (DynamicEntity) v.getTag();
		adapter.activity.handler.post(new LikeToggleTask(this, entity));
	}
}
