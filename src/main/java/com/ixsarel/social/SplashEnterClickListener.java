/*
 * Enter button on the splash screen: it starts the main screen, asks the splash activity to
 * request push notifications, then finishes the splash screen.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.view.View;

class SplashEnterClickListener implements View.OnClickListener {

	final SplashActivity activity;

	SplashEnterClickListener(SplashActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MainActivity.class));
		activity.requestNotifyPush();
		activity.finish();
	}
}
