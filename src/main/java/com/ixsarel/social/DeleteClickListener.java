/*
 * Delete action for one feed item. Clicking shows a two-button dialog with the delete title and
 * prompt. OK gets a DeleteConfirmListener carrying this item's entity, and cancel gets a
 * CancelClickListener. Nothing is sent until OK is pressed.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.util.AppUtils;

class DeleteClickListener implements View.OnClickListener {

	final DynamicOtherActivity.DynamicAdapter adapter;
	private final DynamicEntity entity;

	DeleteClickListener(DynamicOtherActivity.DynamicAdapter adapter, DynamicEntity entity) {
		this.adapter = adapter;
		this.entity = entity;
	}

	@Override
	public void onClick(View v) {
		AppUtils.showTwoButtonDialog(adapter.activity.context,
				R.string.delete_title, R.string.delete_ensure,
				R.string.btn_ok, R.string.btn_cancel,
				new DeleteConfirmListener(this, entity),
				new CancelClickListener(this));
	}
}
