/*
 * Main-thread job that copies the four AppConfig push flags onto their switches and then ends
 * loading mode.
 */
package com.ixsarel.kannb.setting;

import com.ixsarel.social.AppConfig;

class PushSwitchSyncTask
		implements Runnable
{
	final SettingPushActivity activity;

	PushSwitchSyncTask(SettingPushActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		this.activity.responseSwitch.setChecked(AppConfig.pushResponse);
		this.activity.pmSwitch.setChecked(AppConfig.pushPm);
		this.activity.newfansSwitch.setChecked(AppConfig.pushNewFans);
		this.activity.systemSwitch.setChecked(AppConfig.pushSystem);

		// Cleared only after the setChecked calls, so the checked listeners do not send these
		// programmatic changes back to the server.
		this.activity.loadingSettings = false;
	}
}
