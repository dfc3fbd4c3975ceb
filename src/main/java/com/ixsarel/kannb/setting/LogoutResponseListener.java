/*
 * Completes logout once the server replies. With code 200 the body is parsed only to read status,
 * and the existing finally block does the cleanup. Any other code finishes the settings screen,
 * clears the session and finishes MainActivity's live instance if there is one.
 */
package com.ixsarel.kannb.setting;

import android.content.Intent;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MainActivity;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

class LogoutResponseListener
		implements ApiCalls.ResponseCallback
{
	final LogoutConfirmListener confirmListener;

	LogoutResponseListener(LogoutConfirmListener confirmListener)
	{
		this.confirmListener = confirmListener;
	}

	@Override
	public void onResponse(int code, Object data, String result)
	{
		// The finally block runs whether or not the body parses. It blanks the password pref,
		// clears the session, broadcasts "com.ixsarel.kannb.userlogout" and finishes.
		if (code == 200)
		{
			String response = (String)data;
			try {
				JSONObject json = new JSONObject(response);
				// The status value is discarded, so any status leads to the same cleanup; a
				// missing key or malformed body only logs an exception.
				json.getInt("status");
			} catch (JSONException e) {
				e.printStackTrace();
			} finally {
				AppUtils.putStringPref(this.confirmListener.clickListener.activity, "com.ixsarel.kannb.password", "");
				AppConfig.clearSession();
				Intent intent = new Intent("com.ixsarel.kannb.userlogout");
				this.confirmListener.clickListener.activity.context.sendBroadcast(intent);

				this.confirmListener.clickListener.activity.finish();
			}

		} else {
			// On this path the password pref is not blanked and no logout broadcast is sent;
			// MainActivity is finished directly instead.
			this.confirmListener.clickListener.activity.finish();
			AppConfig.clearSession();
			if (MainActivity.instance != null) {
				MainActivity.instance.finish();
			}
		}
	}


}
