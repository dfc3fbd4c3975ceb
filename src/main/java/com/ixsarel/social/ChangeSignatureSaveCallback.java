/*
 * Handles the server reply to a signature change. On HTTP 200 with JSON status 0 it copies the
 * submitted signature into AppConfig.currentUser and closes the activity. Any other status or HTTP
 * code shows a set-failed toast.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class ChangeSignatureSaveCallback implements ApiCalls.ResponseCallback {
    final ChangeSignatureActivity activity;
    private final UserSetParams params;

    ChangeSignatureSaveCallback(ChangeSignatureActivity activity, UserSetParams paramUserSetParams) {
        this.activity = activity;
        this.params = paramUserSetParams;
    }

    @Override
    public void onResponse(int resultCode, Object paramObject, String errorMessage) {
        if (resultCode == 200) {
            String result = (String) paramObject;
            try {
                JSONObject localJSONObject = new JSONObject(result);
                int status = localJSONObject.getInt("status");
                if (status == 0) {
                    // The local user object changes only after the server confirms, so a rejected
                    // change leaves the old signature in place.
                    AppConfig.currentUser.signature = this.params.signature;
                    activity.finish();
                } else {
                    AppUtils.showToast(activity.context, R.string.invalid_msg_set_failed);
                }
            } catch (JSONException localJSONException) {
                // A malformed body is only logged: no toast appears and the activity stays open.
                localJSONException.printStackTrace();
            }

        } else {
            AppUtils.showToast(activity.context, R.string.invalid_msg_set_failed);
        }
    }
}
