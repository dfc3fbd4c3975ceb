/*
 * Middle step of WeChat login: run requests the user's profile with the access token and openid.
 * It also gives the openid to WeChatUidCallback, which forwards it together with the profile.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.WeChatUIdParams;

class WeChatUidRunnable implements Runnable {
    final LoginActivity activity;
    private final String accessToken;
    private final String openId;

    WeChatUidRunnable(LoginActivity activity, String accessToken, String openId) {
        this.activity = activity;
        this.accessToken = accessToken;
        this.openId = openId;
    }

    @Override
    public void run() {
        WeChatUIdParams params = new WeChatUIdParams(accessToken, openId);
        ApiCalls.wechatGetUserInfo(activity, params.getParams(), new WeChatUidCallback(this, openId));
    }
}
