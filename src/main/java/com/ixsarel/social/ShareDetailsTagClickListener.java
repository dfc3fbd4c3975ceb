/*
 * Opens ShareDetailsActivity like ShareDetailsClickListener, but takes the share from the ItemTag
 * on the clicked view, so one instance can serve all rows. It also adds the entity's uid as the
 * "uid" extra.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class ShareDetailsTagClickListener implements View.OnClickListener {

	final DynamicOtherActivity.DynamicAdapter adapter;

	ShareDetailsTagClickListener(DynamicOtherActivity.DynamicAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		DynamicEntity entity = ((DynamicOtherActivity.ItemTag) v.getTag()).entity;
		Intent intent = new Intent(adapter.activity.context, ShareDetailsActivity.class);
		intent.putExtra("id", entity.getId());
		intent.putExtra("uid", entity.getUid());
		intent.putExtra("dbid", entity.get_id());
		intent.putExtra("flag", 1);
		adapter.activity.context.startActivity(intent);
	}
}
