/*
 * First step of WeChat login: run exchanges the authorization code for an access token using the
 * app id, the secret and the grant type authorization_code. WeChatTokenCallback receives the
 * reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.WeChatTokenParams;

class WeChatTokenRunnable implements Runnable {
    final LoginActivity activity;
    private final String authCode;

    WeChatTokenRunnable(LoginActivity activity, String authCode) {
        this.activity = activity;
        this.authCode = authCode;
    }

    @Override
    public void run() {
        WeChatTokenParams params = new WeChatTokenParams("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET", authCode, "authorization_code");
        ApiCalls.wechatGetToken(activity, params.getParams(), new WeChatTokenCallback(this));
    }
}
