/*
 * OK handler of the delete dialog. It shows a loading dialog, then calls shareDelete with the
 * user's token and the entity id.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.data.params.ShareDeleteParams;
import com.ixsarel.kannb.ui.DialogHelper;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

	final DeleteClickListener parent;
	private final DynamicEntity entity;

	DeleteConfirmListener(DeleteClickListener parent, DynamicEntity entity) {
		this.parent = parent;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DialogHelper.showLoadingRes(parent.adapter.activity.context,
				R.string.delete_ing);
		// The entity goes into the params as its id and into the callback as the object itself,
		// which is needed to delete it locally.
		ApiCalls.shareDelete(parent.adapter.activity.context,
				new ShareDeleteParams(AppConfig.getToken(parent.adapter.activity.context),
						entity.getId()).getParams(), new DeleteCallback(this,
						entity));
	}
}
