/*
 * Handles the server reply to a delete-chat request. Only on HTTP 200 with a JSON status of 0 does
 * it remove the entity from the local private-message table and make the list view reload from the
 * database.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.PMListDao;
import com.ixsarel.kannb.data.database.entity.PMListEntity;

import org.json.JSONException;
import org.json.JSONObject;

class PMDeleteResponseHandler implements ApiCalls.ResponseCallback {
	final PMDeleteConfirmListener confirm;
	private final PMListEntity entity;

	PMDeleteResponseHandler(final PMDeleteConfirmListener confirm,
			final PMListEntity entity) {
		this.confirm = confirm;
		this.entity = entity;
	}

	@Override
	public void onResponse(int statusCode, Object obj, String tag) {
		if (statusCode == 200) {
			String responseString = (String) obj;
			try {
				JSONObject jobj = new JSONObject(responseString);
				int status = jobj.getInt("status");
				if (status == 0) {
					PMListDao dao = new PMListDao(
							confirm.listener.adapter.owner.context);
					dao.delete(entity);
					confirm.listener.adapter.owner.reloadFromDatabase();
				}
			} catch (JSONException e) {
				// A malformed reply is only logged, so the row stays in the list.
				e.printStackTrace();
			}
		}
	}
}
