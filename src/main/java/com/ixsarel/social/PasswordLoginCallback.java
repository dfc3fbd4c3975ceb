/*
 * Finishes an account-and-password login once the server answers. On HTTP 200 with JSON status 0
 * it stores the encoded user name and server token in preferences, logs the location, broadcasts
 * the login event that MainBroadcastReceiver handles, fetches push settings and closes the login
 * screen. A nonzero status and a non-200 reply each show their own error toast, while a parse
 * error shows none and leaves the screen open.
 */
package com.ixsarel.social;

import android.content.Intent;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.OtherUserLogParams;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class PasswordLoginCallback implements ApiCalls.ResponseCallback {
    private final String user;
    private final String password;
    final MobileLoginTask owner;

    PasswordLoginCallback(MobileLoginTask task, String user, String password) {
        this.owner = task;
        this.user = user;
        this.password = password;
    }

    @Override
    public void onResponse(int status, Object obj, String error) {
        if (status == 200) {
            String data = (String) obj;
            try {
                JSONObject object = new JSONObject(data);
                if (object.getInt("status") == 0) {
                    // Save username & token; the password is not kept
                    AppUtils.putStringPref(owner.activity, "com.ixsarel.kannb.user", DesCipher.xorEncode(user));
                    AppUtils.putStringPref(owner.activity, "com.ixsarel.kannb.password", "");
                    // getString throws when data has no token, so the catch skips every later
                    // step, leaving the user name saved and the password cleared.
                    AppUtils.putStringPref(owner.activity, "com.ixsarel.kannb.token", DesCipher.xorEncode(object.getJSONObject("data").getString("token")));

                    // Time is sent in whole seconds: a System.currentTimeMillis() of
                    // 1,700,000,000,999 divided by 1000 gives 1700000000, then is cast to int. The
                    // call passes no callback, so its result is ignored.
                    OtherUserLogParams logParams = new OtherUserLogParams(AppConfig.getToken(owner.activity.context), AppConfig.longitude, AppConfig.latitude, (int) (System.currentTimeMillis() / 1000));
                    ApiCalls.otherLocationLog(owner.activity.context, logParams.getParams(), null);

                    // Notify
                    Intent notifyLogin = new Intent("com.ixsarel.kannb.userlogin");
                    // This broadcast lets MainBroadcastReceiver reload the home URL and draw the
                    // new user's avatar.
                    owner.activity.context.sendBroadcast(notifyLogin);
                    // fetch the push settings
                    owner.activity.syncPushSettings();
                    // Close login
                    owner.activity.finish();
                } else {
                    AppUtils.showToast(owner.activity.context, R.string.login_error_1);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showToast(owner.activity.context, R.string.login_error_2);
        }
    }
}
