/*
 * Back button on the push settings screen: a click finishes SettingPushActivity.
 */
package com.ixsarel.kannb.setting;

import android.view.View;

class PushBackClickListener implements View.OnClickListener
{
	final SettingPushActivity activity;

	PushBackClickListener(SettingPushActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		this.activity.finish();
	}
}
