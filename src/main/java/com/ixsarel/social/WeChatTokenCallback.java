/*
 * Handles the reply to WeChat's code-for-token exchange. When openid and access_token are both
 * present, it passes them to LoginActivity.handleLoginCallback; otherwise, including non-200
 * replies, nothing happens.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatTokenCallback implements ApiCalls.ResponseCallback {
    final WeChatTokenRunnable parent;

    WeChatTokenCallback(WeChatTokenRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onResponse(int status, Object obj, String error) {
        if (status == 200) {
            String data = (String) obj;
            try {
                JSONObject object = new JSONObject(data);
                // isNull is true both for a missing key and for an explicit JSON null, so both
                // values exist before optString reads them.
                if (!object.isNull("openid") && !object.isNull("access_token")) {
                    // Get access token and openid
                    String accessToken = object.optString("access_token");
                    String openid = object.optString("openid");
                    parent.activity.handleLoginCallback(accessToken, openid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
