/*
 * Handles the reply to the Weibo bind request. It dismisses the loading dialog and shows a
 * success, already-bound or failure toast, reaching the user-info screen through the auth listener
 * and then the click listener.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboBindCallback implements ApiCalls.ResponseCallback {

	/**
	 * parent.parent.activity is the user-info screen whose context every toast here uses.
	 */
	final WeiboAuthListener parent;

	WeiboBindCallback(WeiboAuthListener parent) {
		this.parent = parent;
	}

	public void onResponse(int responseCode, Object response, String error) {
		if (responseCode == 200) {
			String json = (String) response;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("status");
				// Status 3 means already bound. Other nonzero statuses show the bind failure;
				// JSON errors show nothing.
				if (code == 0) { // 绑定成功
					DialogHelper.dismissLater();
					AppUtils.showToast(parent.parent.activity.context,
							R.string.bind_success);
				} else if(code == 3){
					DialogHelper.dismissLater();
					AppUtils.showToast(parent.parent.activity.context,
							R.string.bind_failed_repeat);
				} else {
					DialogHelper.dismissLater();
					AppUtils.showToast(parent.parent.activity.context,
							R.string.bind_failed);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			// A non-200 code dismisses the dialog and shows the bind-failed toast.
			DialogHelper.dismissLater();
			AppUtils.showToast(parent.parent.activity.context,
					R.string.bind_failed);
		}
	}
}
