/*
 * Handles the reply to the user update that PhoneExistCallback starts: status 0 copies the new
 * number into AppConfig.currentUser and closes the screen, which it reaches through the parent's
 * activity.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneSetCallback implements ApiCalls.ResponseCallback {
	final PhoneExistCallback parent;
    private final UserSetParams params;

    PhoneSetCallback(PhoneExistCallback parent, UserSetParams params) {
    	this.parent = parent;
        this.params = params;
    }

    @Override
    public void onResponse(int response, Object data, String errorMsg) {
        if (response == 200) {
            String string = (String) data;
            try {
                if (new JSONObject(string).getInt("status") == 0) {
                    // The local user changes only after the server accepts, so a failed update
                    // keeps the old number.
                    AppConfig.currentUser.mobile = this.params.mobile;
                    this.parent.activity.finish();
                } else {
                    AppUtils.showToast(this.parent.activity.context,R.string.invalid_msg_set_failed);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // A non-200 reply gets the same failure toast as a rejected status, while bad JSON is
            // only printed.
            AppUtils.showToast(this.parent.activity.context,R.string.invalid_msg_set_failed);
        }
    }
}
