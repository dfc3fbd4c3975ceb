/*
 * Click handler for the cache row: asks for confirmation in a two-button dialog, with
 * ClearCacheConfirmListener on the OK button and ClearCacheCancelListener on the Cancel button.
 */
package com.ixsarel.kannb.setting;

import android.view.View;

import com.ixsarel.social.R;

class ClearCacheClickListener
		implements View.OnClickListener
{
	final SettingMainActivity activity;

	ClearCacheClickListener(SettingMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		com.ixsarel.kannb.util.AppUtils.showTwoButtonDialog(this.activity.context,
				R.string.delete_title, R.string.invalid_msg_clear_cache, R.string.btn_ok, R.string.btn_cancel,
				new ClearCacheConfirmListener(this), new ClearCacheCancelListener(this));
	}
}
