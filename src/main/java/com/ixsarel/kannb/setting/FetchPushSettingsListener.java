/*
 * Handles the server reply to the get-push request. On code 200 with status 0 it reads four ON/OFF
 * strings from the data object into the AppConfig flags, saves them as boolean prefs, and asks the
 * activity to sync its switches. Any other code or status changes nothing, and a JSON error is
 * only logged. In those cases refreshSwitches is not called, so the activity's loadingSettings
 * stays true and switch changes are not sent.
 */
package com.ixsarel.kannb.setting;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class FetchPushSettingsListener
		implements ApiCalls.ResponseCallback
{
	final FetchPushSettingsTask task;

	FetchPushSettingsListener(FetchPushSettingsTask task)
	{
		this.task = task;
	}

	@Override
	public void onResponse(int code, Object data, String result)
	{
		if (code == 200)
		{
			String str = (String)data;
			try {
				JSONObject json = new JSONObject(str);
				// getInt throws JSONException if "status" is missing or not a number, which lands
				// in the catch below.
				int status = json.getInt("status");

				if (status == 0) {
					// All four keys are read before any flag is assigned, so if one is missing
					// getString throws and none of the AppConfig flags or prefs change.
					String pm = json.getJSONObject("data").getString("pm");
					String response = json.getJSONObject("data").getString("response");
					String system = json.getJSONObject("data").getString("system");
					String newfans = json.getJSONObject("data").getString("newfans");

					// The pairing is pm to pushPm, response to pushResponse, system to
					// pushSystem and newfans to pushNewFans, as in PushSwitchSyncTask.
					// Only "ON", in any case, counts as enabled.
					AppConfig.pushPm = (pm != null) && (pm.equalsIgnoreCase("ON"));
					AppConfig.pushResponse = (response != null) && (response.equalsIgnoreCase("ON"));
					AppConfig.pushSystem = (system != null) && (system.equalsIgnoreCase("ON"));
					AppConfig.pushNewFans = (newfans != null) && (newfans.equalsIgnoreCase("ON"));

					// Stores the flags under these keys so they persist beyond the in-memory
					// AppConfig values.
					AppUtils.putBooleanPref(task.activity, "com.ixsarel.kannb.pushnewfans", AppConfig.pushNewFans);
					AppUtils.putBooleanPref(task.activity, "com.ixsarel.kannb.pushpm", AppConfig.pushPm);
					AppUtils.putBooleanPref(task.activity, "com.ixsarel.kannb.pushresponse", AppConfig.pushResponse);
					AppUtils.putBooleanPref(task.activity, "com.ixsarel.kannb.pushsystem", AppConfig.pushSystem);

					// Posts PushSwitchSyncTask, which sets the switches from the new flags and
					// ends loading mode.
					task.activity.refreshSwitches();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
