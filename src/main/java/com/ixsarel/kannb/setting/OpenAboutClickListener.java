/*
 * Click handler for the about row: starts SettingAboutActivity, with the settings screen left
 * beneath it in the back stack.
 */
package com.ixsarel.kannb.setting;

import android.content.Intent;
import android.view.View;

class OpenAboutClickListener
		implements View.OnClickListener
{
	final SettingMainActivity activity;

	OpenAboutClickListener(SettingMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		this.activity.startActivity(new Intent(this.activity, SettingAboutActivity.class));
	}
}
