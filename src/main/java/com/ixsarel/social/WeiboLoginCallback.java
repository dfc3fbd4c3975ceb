/*
 * Completes Weibo login on the app server. On HTTP 200 with JSON status 0 it clears the stored
 * user name and password, saves the encoded token, logs the location, broadcasts userlogin,
 * fetches push settings and closes LoginActivity. Other replies and parse errors leave the login
 * screen open with no message.
 */
package com.ixsarel.social;

import android.content.Intent;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.OtherUserLogParams;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLoginCallback implements ApiCalls.ResponseCallback {
    final WeiboLoginRunnable parent;

    WeiboLoginCallback(WeiboLoginRunnable runnable) {
        this.parent = runnable;
    }

    @Override
    public void onResponse(int status, Object obj, String error) {
        if (status == 200) {
            String data = (String) obj;
            try {
                JSONObject object = new JSONObject(data);
                if (object.getInt("status") == 0) {
                    // Clear username & password, save token
                    AppUtils.putStringPref(parent.activity, "com.ixsarel.kannb.user", "");
                    AppUtils.putStringPref(parent.activity, "com.ixsarel.kannb.password", "");
                    // getString throws when data has no token, so the catch skips everything after
                    // the two cleared preferences.
                    AppUtils.putStringPref(parent.activity, "com.ixsarel.kannb.token", DesCipher.xorEncode(object.getJSONObject("data").getString("token")));

                    // Sends time as seconds cast to int, and passes no callback, so the result is
                    // never checked.
                    OtherUserLogParams logParams = new OtherUserLogParams(AppConfig.getToken(parent.activity.context), AppConfig.longitude, AppConfig.latitude, (int) (System.currentTimeMillis() / 1000));
                    ApiCalls.otherLocationLog(parent.activity.context, logParams.getParams(), null);

                    // Notify
                    Intent notifyLogin = new Intent("com.ixsarel.kannb.userlogin");
                    parent.activity.context.sendBroadcast(notifyLogin);
                    // register push
                    parent.activity.syncPushSettings();
                    // Close login
                    parent.activity.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
