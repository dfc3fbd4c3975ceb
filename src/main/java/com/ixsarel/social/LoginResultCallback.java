/*
 * Handles the login reply for RegisterActivity. On status 0 it stores the returned token in
 * preferences, sends a location log for the user, syncs push settings and sends message 0 to the
 * activity's handler. Any other outcome does nothing beyond logging a JSON error.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.OtherUserLogParams;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;

import org.json.JSONException;
import org.json.JSONObject;

class LoginResultCallback implements ApiCalls.ResponseCallback {

    final RegisterActivity activity;

    LoginResultCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int reqCode, Object data, String params) {
        if (reqCode == 200) {
            String jsonS = (String) data;
            try {
                JSONObject json = new JSONObject(jsonS);
                int status = json.getInt("status");
                if (status == 0) {
                    JSONObject content = json.getJSONObject("data");
                    String token = content.getString("token");

                    // The token is written through DesCipher.xorEncode before the calls below. The
                    // location log that follows sends the time in whole seconds, so 5,000 ms
                    // becomes 5, and passes a null callback, so its reply is not handled.
                    AppUtils.putStringPref(activity, "com.ixsarel.kannb.token",
                            DesCipher.xorEncode(token));

                    // other user log
                    ApiCalls.otherLocationLog(activity.context, new OtherUserLogParams(
                            AppConfig.getToken(activity.context), AppConfig.longitude,
                            AppConfig.latitude, (int) (System.currentTimeMillis() / 1000)).getParams(),
                            null);

                    activity.syncPushSettings();

                    // The activity's handler gets message 0 only after every step above has run; a
                    // failed login sends nothing.
                    activity.handler.sendEmptyMessage(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
