/*
 * Handles the reply to a phone-number check: on HTTP 200 with status 0 it sends a user update
 * carrying the stored token and the new number, and PhoneSetCallback handles that result; any
 * other status shows the phone-exists error.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PhoneExistCallback implements ApiCalls.ResponseCallback {
	final ChangePhoneNOActivity activity;
    private final String phoneNumber;

    PhoneExistCallback(ChangePhoneNOActivity activity, String phoneNumber) {
        this.activity = activity;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onResponse(int response, Object data, String errorMsg) {
        // Non-200 replies are dropped with no message, unlike in PhoneSetCallback.
        if (response == 200) {
            String string = (String) data;
            try {
                if (new JSONObject(string).getInt("status") == 0) {
                    UserSetParams params = new UserSetParams();
                    params.token = AppConfig.getToken(this.activity.context);
                    params.mobile = this.phoneNumber;
                    ApiCalls.userSet(this.activity.context, params.getParams(), new PhoneSetCallback(this, params));
                } else {
                    AppUtils.showToast(this.activity.context,R.string.invalid_msg_error_phoneexist);
                }
            } catch (JSONException e) {
                // Unparsable JSON is only printed; the user sees nothing.
                e.printStackTrace();
            }
        }
    }
}
