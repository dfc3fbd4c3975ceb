/*
 * Sends the given uid to the app server as a WEIBO login with a fixed password string, and
 * WeiboLoginCallback handles the reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserLoginParams;

class WeiboLoginRunnable implements Runnable {
    final LoginActivity activity;
    private final String uid;

    WeiboLoginRunnable(LoginActivity activity, String uid) {
        this.activity = activity;
        this.uid = uid;
    }

    @Override
    public void run() {
        UserLoginParams params = new UserLoginParams("WEIBO", uid, "kannb123");
        ApiCalls.userLogin(activity.context, params.getParams(), new WeiboLoginCallback(this));
    }
}
