/*
 * Click handler for the logout button: shows a two-button confirmation dialog with
 * LogoutConfirmListener on the ensure button and LogoutCancelListener on the cancel button.
 */
package com.ixsarel.kannb.setting;

import android.view.View;

import com.ixsarel.social.R;
import com.ixsarel.kannb.util.AppUtils;

class LogoutClickListener
		implements View.OnClickListener
{
	final SettingMainActivity activity;

	LogoutClickListener(SettingMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		AppUtils.showTwoButtonDialog(this.activity.context, R.string.info_title, R.string.invalid_msg_logout,
				R.string.logout_btn_ensure, R.string.btn_cancel, new LogoutConfirmListener(this), new LogoutCancelListener(this));
	}
}
