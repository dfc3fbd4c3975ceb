/*
 * Sends the private-message switch state as "ON" or "OFF" in the second argument of
 * savePushSettings, with the other three null; changes made while loadingSettings is true are
 * ignored.
 */
package com.ixsarel.kannb.setting;

import android.widget.CompoundButton;

class PushPmCheckedListener
		implements CompoundButton.OnCheckedChangeListener
{
	final SettingPushActivity activity;

	PushPmCheckedListener(SettingPushActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (!this.activity.loadingSettings) {
			this.activity.savePushSettings(null, isChecked ? "ON" : "OFF", null, null);
		}
	}
}
