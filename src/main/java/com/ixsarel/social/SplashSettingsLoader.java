/*
 * Handles the reply carrying the user's push settings. On status 0 it reads four switches from the
 * data object, stores each as a flag on AppConfig, and saves the same four flags into preferences
 * under one key per switch.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class SplashSettingsLoader implements ApiCalls.ResponseCallback {

	final SplashActivity activity;

	SplashSettingsLoader(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(int responseCode, Object response, String error) {
		if(responseCode == 200) {
			String json = (String) response;
			JSONObject jsonObject;
			try {
				jsonObject = new JSONObject(json);
				int code = jsonObject.getInt("status");
				if(code == 0) {
					// Each getString, like getJSONObject, throws JSONException when its key is
					// missing, which aborts the method before any flag or preference is changed.
					String pmSetting = jsonObject.getJSONObject("data").getString("pm");
					String responseSetting = jsonObject.getJSONObject("data").getString("response");
					String systemSetting = jsonObject.getJSONObject("data").getString("system");
					String newFansSetting = jsonObject.getJSONObject("data").getString("newfans");
					// A switch is on only for the text ON in any letter case; any other value, for
					// example "off" or "1", turns it off.
					AppConfig.pushPm = pmSetting != null && pmSetting.equalsIgnoreCase("ON");
					AppConfig.pushResponse = responseSetting != null && responseSetting.equalsIgnoreCase("ON");
					AppConfig.pushSystem = systemSetting != null && systemSetting.equalsIgnoreCase("ON");
					AppConfig.pushNewFans = newFansSetting != null  && newFansSetting.equalsIgnoreCase("ON");
					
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
