/*
 * Handles the server reply to an address save. On success it copies the sent location into the
 * cached current user and closes the editor; otherwise it shows a set-failed toast.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AddressSaveCallback implements ApiCalls.ResponseCallback {

	final ChangeAddressActivity activity;
	private final UserSetParams params;

	AddressSaveCallback(ChangeAddressActivity varActivity,UserSetParams varParams) {
		this.activity = varActivity;
		this.params = varParams;
	}

	@Override
	public void onResponse(int responseCode, Object response,
			String error) {
		if (responseCode == 200) {

			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject((String)response);

				// Only status 0 counts as success, and the cached user is updated from the request
				// params rather than from the response body.
				if (jsonObject.getInt("status") == 0) {
					AppConfig.currentUser.location = params.location;
					activity.finish();
				} else {
					AppUtils.showToast(activity.context,
							R.string.invalid_msg_set_failed);
				}
			} catch (JSONException e) {
				// A body that is not valid JSON, or that lacks status, is only logged: no toast
				// appears and the editor stays open.
				e.printStackTrace();

			}
		} else {
			AppUtils.showToast(activity.context,
					R.string.invalid_msg_set_failed);
		}
	}
}
