/*
 * Handles the avatar upload reply by saving the returned image URL as the user's avatar. A 200
 * reply with status 0 leads to a userSet call that carries the stored token and data.url.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserSetParams;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterAvatarUploadCallback implements ApiCalls.ResponseCallback {

    final RegisterActivity activity;

    RegisterAvatarUploadCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        // Any other code, a non-zero status or a malformed body leaves the avatar unchanged and
        // shows the user nothing.
        if (reqCode == 200) {
            try {
                JSONObject json = new JSONObject((String) data);
                if (json.getInt("status") == 0) {
                    UserSetParams setParams = new UserSetParams();
                    setParams.token = AppConfig.getToken(activity.context);
                    setParams.avatar = json.getJSONObject("data").getString("url");
                    // The null callback means the reply to this userSet is never handled.
                    ApiCalls.userSet(activity.context, setParams.getParams(), null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
