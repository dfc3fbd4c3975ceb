/*
 * Click handler for the update button: shows a loading dialog, sets the update agent to check on
 * any network without its own popup, and forces a check whose result goes to UpdateCheckListener.
 */
package com.ixsarel.kannb.setting;

import android.view.View;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;

class CheckUpdateClickListener
		implements View.OnClickListener
{
	final SettingMainActivity activity;

	CheckUpdateClickListener(SettingMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		// Stored on the activity so UpdateCheckListener and onDestroy can dismiss it later.
		this.activity.progressDialog = DialogHelper.createLoading(this.activity.context, R.string.check_ing);
		com.umeng.update.UmengUpdateAgent.setDefault();
		com.umeng.update.UmengUpdateAgent.setUpdateOnlyWifi(false);
		com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
		com.umeng.update.UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));

		com.umeng.update.UmengUpdateAgent.forceUpdate(this.activity);
	}
}
