/*
 * Passes the WeChat user-info reply to LoginActivity.loginWithUserInfo, together with the openid
 * carried from WeChatUidRunnable. Any JSON object that parses is forwarded without checking its
 * content, and non-200 replies are dropped.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class WeChatUidCallback implements ApiCalls.ResponseCallback {
    final WeChatUidRunnable parent;
    private final String openId;

    WeChatUidCallback(WeChatUidRunnable runnable, String openId) {
        this.parent = runnable;
        this.openId = openId;
    }

    @Override
    public void onResponse(int status, Object obj, String error) {
        if (status == 200) {
            String data = (String) obj;
            try {
                JSONObject object = new JSONObject(data);
                // Get user information
                parent.activity.loginWithUserInfo(openId, object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
