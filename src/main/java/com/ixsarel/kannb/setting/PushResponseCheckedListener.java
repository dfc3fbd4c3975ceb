/*
 * Sends the response switch state as "ON" or "OFF" in the first argument of savePushSettings, with
 * the other three null; changes made while loadingSettings is true are ignored.
 */
package com.ixsarel.kannb.setting;

import android.widget.CompoundButton;

class PushResponseCheckedListener
		implements CompoundButton.OnCheckedChangeListener
{
	final SettingPushActivity activity;

	PushResponseCheckedListener(SettingPushActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (!this.activity.loadingSettings) {
			this.activity.savePushSettings(isChecked ? "ON" : "OFF", null, null, null);
		}
	}
}
