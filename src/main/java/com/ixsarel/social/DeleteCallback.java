/*
 * Handles the reply to a share delete request. On HTTP 200 with JSON status 0 it removes the
 * entity from the local DynamicDao store and asks the activity to refresh. The activity is reached
 * through the confirm listener and then the click listener. Other replies leave local data
 * unchanged.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteCallback implements ApiCalls.ResponseCallback {

	final DeleteConfirmListener parent;
	private final DynamicEntity entity;

	DeleteCallback(DeleteConfirmListener parent, DynamicEntity entity) {
		this.parent = parent;
		this.entity = entity;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				JSONObject json = new JSONObject(responseStr);
				int status = json.getInt("status");
				if (status == 0) {
					new DynamicDao(parent.parent.adapter.activity.context)
							.delete(entity);
					parent.parent.adapter.activity.refreshData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
