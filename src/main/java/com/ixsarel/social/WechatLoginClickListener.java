/*
 * Starts a login through WeChatAuth.sendAuth from LoginActivity after setting AppConfig.loginState
 * to 2.
 */
package com.ixsarel.social;

import android.view.View;

import com.tencent.mm.WeChatAuth;

class WechatLoginClickListener implements View.OnClickListener {
    final LoginActivity activity;

    WechatLoginClickListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Set before sendAuth so the value is already in place when any auth result is handled.
        AppConfig.loginState = 2;

        WeChatAuth.sendAuth(activity.context);
    }
}
