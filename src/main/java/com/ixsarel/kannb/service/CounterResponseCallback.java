/*
 * Handles the counter-poll response. On HTTP 200 with JSON status 0, Gson maps the "data" object
 * to CounterInfo, the six counts are copied into static AppConfig fields, and a
 * COUNTER_CHANGED_ACTION broadcast tells listeners to reread them. A non-200 code, a non-zero
 * status or malformed JSON leaves AppConfig as it was and sends nothing.
 */
package com.ixsarel.kannb.service;

import android.content.Intent;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.entity.CounterInfo;
import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;

import org.apache.http.HttpStatus;
import org.json.JSONException;
import org.json.JSONObject;

class CounterResponseCallback implements ApiCalls.ResponseCallback {
	final NotifyService service;

	CounterResponseCallback(NotifyService service) {
		this.service = service;
	}

	@Override
	public void onResponse(int statusCode, Object result, String errMsg) {
		CounterInfo counters;
		if (statusCode == HttpStatus.SC_OK) {
			// On success the result is taken to be the response body as a string.
			String dataString = (String) result;
			try {
				JSONObject jsonObject = new JSONObject(dataString);
				if (jsonObject.getInt("status") == 0) {
					counters = new Gson().fromJson(jsonObject.getJSONObject("data").toString(), CounterInfo.class);
					AppConfig.pmCount = counters.pm;
					AppConfig.responseCount = counters.response;
					AppConfig.systemCount = counters.system;
					AppConfig.newFansCount = counters.newfans;
					AppConfig.shareCount = counters.share;
					AppConfig.discoverCount = counters.discover;
					Intent it = new Intent(NotifyService.COUNTER_CHANGED_ACTION);
					service.sendBroadcast(it);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
