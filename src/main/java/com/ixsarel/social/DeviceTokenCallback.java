/*
 * Receives the server's reply to the device-token report for SplashActivity. A 200 reply only has
 * its body taken as a String, and nothing else is done with it.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;

/**
 * Response handler for the device-token report. Non-200 responses are ignored.
 */
class DeviceTokenCallback implements ApiCalls.ResponseCallback {

	final SplashActivity activity;

	DeviceTokenCallback(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onResponse(int responseCode, Object response, String error) {
		if(responseCode == 200) {
			// Casts the body to String, so any other body type throws here.
			String json = (String) response;
		}
	}
}
