/*
 * Final request of WeChat login: run logs in with platform WECHAT, the openid, a fixed string, and
 * the avatar URL, nickname, sex and unionid from WeChat's user info. WeChatUserLoginCallback
 * handles the reply, and missing fields fall back to optString's and optInt's defaults.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.WeChatUserLoginParams;

import org.json.JSONObject;

class WeChatUserLoginRunnable implements Runnable {
    final LoginActivity activity;
    private final String openId;
    private final JSONObject userInfo;

    WeChatUserLoginRunnable(LoginActivity activity, String openId, JSONObject userInfo) {
        this.activity = activity;
        this.openId = openId;
        this.userInfo = userInfo;
    }

    @Override
    public void run() {
        WeChatUserLoginParams params = new WeChatUserLoginParams("WECHAT", openId, "kannb123",
                userInfo.optString("headimgurl"), userInfo.optString("nickname"),
                userInfo.optInt("sex"), userInfo.optString("unionid"));
        ApiCalls.userLogin(activity.context, params.getParams(), new WeChatUserLoginCallback(this));
    }
}
