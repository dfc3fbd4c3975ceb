/*
 * Handles the reply to a response-counter reset. Unlike the other callbacks it keeps no task
 * reference, only the context it needs for the broadcast.
 */
package com.ixsarel.kannb.util;

import android.content.Context;
import android.content.Intent;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;

import org.json.JSONException;
import org.json.JSONObject;

class ResetResponseCounterCallback implements ApiCalls.ResponseCallback {

	private final Context context;

	ResetResponseCounterCallback(Context context) {
		this.context = context;
	}

	@Override
	public void onResponse(int statusCode, Object responseObj, String message) {
		// Any code other than 200 is ignored.
		if (statusCode == 200) {
			try {
				JSONObject json = new JSONObject((String) responseObj);
				// A status of 0 zeroes responseCount and then announces counterchanged. Other
				// statuses change nothing, and a parse failure is only logged.
				if (json.getInt("status") == 0) {
					AppConfig.responseCount = 0;
					context.sendBroadcast(new Intent("com.ixsarel.kannb.counterchanged"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
