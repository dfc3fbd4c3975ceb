/*
 * Reads the server's push-settings reply and stores four switches (private message, response,
 * system and new fans) both in AppConfig and in boolean preferences. A switch is on only when its
 * value equals ON, ignoring case, so "on" turns it on and "OFF" or any other text turns it off.
 * Non-200 codes and non-zero status change nothing.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class RegisterPushSettingsCallback implements ApiCalls.ResponseCallback {

    final RegisterActivity activity;

    RegisterPushSettingsCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(int reqCode, Object data, String paramsDesc) {
        if (reqCode == 200) {
            String jsonS = (String) data;
            try {
                JSONObject json = new JSONObject(jsonS);
                int status = json.getInt("status");

                if (status == 0) {
                    JSONObject dataJson = json.getJSONObject("data");

                    // All four strings are read before anything is assigned, so a missing key
                    // throws JSONException before any flag changes, and both the AppConfig values
                    // and the preferences keep their old settings.
                    String pm = dataJson.getString("pm");
                    String response = dataJson.getString("response");
                    String system = dataJson.getString("system");
                    String newFans = dataJson.getString("newfans");

                    AppConfig.pushPm = (pm != null) && pm.equalsIgnoreCase("ON");
                    AppConfig.pushResponse = (response != null) && response.equalsIgnoreCase("ON");
                    AppConfig.pushSystem = (system != null) && system.equalsIgnoreCase("ON");
                    AppConfig.pushNewFans = (newFans != null) && newFans.equalsIgnoreCase("ON");

                    // The preferences are written from the AppConfig values just set, so both
                    // stores end up holding the same four flags.
                    AppUtils.putBooleanPref(activity,
                            "com.ixsarel.kannb.pushnewfans", AppConfig.pushNewFans);

                    AppUtils.putBooleanPref(activity,
                            "com.ixsarel.kannb.pushpm", AppConfig.pushPm);
                    AppUtils.putBooleanPref(activity,
                            "com.ixsarel.kannb.pushresponse", AppConfig.pushResponse);
                    AppUtils.putBooleanPref(activity,
                            "com.ixsarel.kannb.pushsystem", AppConfig.pushSystem);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
