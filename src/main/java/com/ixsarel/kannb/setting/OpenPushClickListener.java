/*
 * Click handler for the push row: starts SettingPushActivity, with the settings screen left
 * beneath it in the back stack.
 */
package com.ixsarel.kannb.setting;

import android.content.Intent;
import android.view.View;

class OpenPushClickListener
		implements View.OnClickListener
{
	final SettingMainActivity activity;

	OpenPushClickListener(SettingMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.startActivity(new Intent(this.activity, SettingPushActivity.class));
	}
}
