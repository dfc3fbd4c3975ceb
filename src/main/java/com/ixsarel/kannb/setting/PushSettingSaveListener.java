/*
 * Handles the reply to a set-push request. On code 200 with status 0, each non-null value is
 * copied into its AppConfig flag, and a null value means that setting was not part of this request
 * and is left unchanged. Whenever the code is 200, the finally block resyncs the switches from
 * AppConfig, so a change the server did not accept shows the stored value again.
 */
package com.ixsarel.kannb.setting;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class PushSettingSaveListener
		implements ApiCalls.ResponseCallback
{
	private final String responseValue;
	private final String pmValue;
	private final String newfansValue;
	private final String systemValue;
	final SettingPushActivity activity;

	/**
	 * The parameter order (response, pm, newfans, system) matches savePushSettings, not the field
	 * declaration order.
	 */
	PushSettingSaveListener(SettingPushActivity activity, String response, String pm, String newfans, String system)
	{
		this.activity = activity;
		this.responseValue = response;
		this.pmValue = pm;
		this.newfansValue = newfans;
		this.systemValue = system;
	}

	@Override
	public void onResponse(int code, Object data, String result)
	{
		if (code == 200)
		{
			String str = (String)data;
			try {
				JSONObject json = new JSONObject(str);
				int status = json.getInt("status");

				if (status == 0) {
					if (this.responseValue != null) {
						// The comparison ignores case, so "on" sets the flag true and "OFF" sets
						// it false; unlike the fetch path, no prefs are written here.
						AppConfig.pushResponse = this.responseValue != null && this.responseValue.equalsIgnoreCase("ON");
					}
					if (this.pmValue != null) {
						AppConfig.pushPm = this.pmValue != null && this.pmValue.equalsIgnoreCase("ON");
					}
					if (this.newfansValue != null) {
						AppConfig.pushNewFans = this.newfansValue != null && this.newfansValue.equalsIgnoreCase("ON");
					}
					if (this.systemValue != null)
						AppConfig.pushSystem = this.systemValue != null && this.systemValue.equalsIgnoreCase("ON");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				this.activity.refreshSwitches();
			}

		}
	}
}
