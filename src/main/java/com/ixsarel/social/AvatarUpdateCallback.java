/*
 * Handles the server reply after an avatar change is reported, and on status 0 redraws the
 * user-info screen through the enclosing upload callback's activity.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUpdateCallback implements ApiCalls.ResponseCallback {

    final UserInfoAvatarUploadCallback parent;
    AvatarUpdateCallback(UserInfoAvatarUploadCallback p) {
        parent = p;
    }

    @Override
    public void onResponse(int responseCode, Object response,String error) {
        if (responseCode == 200) {
            String json = (String) response;
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(json);
                int code = jsonObject.getInt("status");
                if (code == 0) {
                    parent.activity.refreshUserInfo();
                }
            } catch (JSONException e) {
                // Non-200 codes and other statuses do nothing, and malformed JSON is only logged,
                // so the screen keeps its old avatar.
                e.printStackTrace();
            }
        }
    }
}
