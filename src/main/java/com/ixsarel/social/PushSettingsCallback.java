/*
 * Applies the server's push-notification settings after login. On HTTP 200 with JSON status 0 it
 * reads four string flags from data, turns each into a boolean in AppConfig, and saves the same
 * four booleans to preferences. Failed requests, a nonzero status and parse errors leave the
 * current settings unchanged.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class PushSettingsCallback implements ApiCalls.ResponseCallback {
    final LoginActivity activity;

    PushSettingsCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int statusCode, Object data, String error) {
        if (statusCode == 200) {
            String response = (String) data;
            // Parse settings
            JSONObject settingsData;
            try {
                settingsData = new JSONObject(response);
                if (settingsData.getInt("status") == 0) {
                    // getString throws JSONException for a missing key, so one absent flag cancels
                    // the whole update before any AppConfig field changes.
                    String pm = settingsData.getJSONObject("data").getString("pm");
                    String upvote = settingsData.getJSONObject("data").getString("response");
                    String system = settingsData.getJSONObject("data").getString("system");
                    String newfans = settingsData.getJSONObject("data").getString("newfans");
                    // A flag is on only for "ON" in any letter case: "on" gives true, while "OFF"
                    // or any other text gives false.
                    AppConfig.pushPm = pm != null && pm.equalsIgnoreCase("ON");
                    AppConfig.pushResponse = upvote != null && upvote.equalsIgnoreCase("ON");
                    AppConfig.pushSystem = system != null && system.equalsIgnoreCase("ON");
                    AppConfig.pushNewFans = newfans != null && newfans.equalsIgnoreCase("ON");
                    AppUtils.putBooleanPref(activity, "com.ixsarel.kannb.pushnewfans", AppConfig.pushNewFans);
                    AppUtils.putBooleanPref(activity, "com.ixsarel.kannb.pushpm", AppConfig.pushPm);
                    AppUtils.putBooleanPref(activity, "com.ixsarel.kannb.pushresponse", AppConfig.pushResponse);
                    AppUtils.putBooleanPref(activity, "com.ixsarel.kannb.pushsystem", AppConfig.pushSystem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
