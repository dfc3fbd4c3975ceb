/*
 * Sends the new-fans switch state as "ON" or "OFF" in the third argument of savePushSettings, with
 * the other three null; changes made while loadingSettings is true are ignored.
 */
package com.ixsarel.kannb.setting;

import android.widget.CompoundButton;

class PushNewfansCheckedListener
		implements CompoundButton.OnCheckedChangeListener
{
	final SettingPushActivity activity;

	PushNewfansCheckedListener(SettingPushActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (!this.activity.loadingSettings) {
			this.activity.savePushSettings(null, null, isChecked ? "ON" : "OFF", null);
		}
	}
}
