package com.ixsarel.kannb.setting;

import android.text.TextUtils;

import com.ixsarel.social.R;

/**
 * Result callback for the update check started by CheckUpdateClickListener.
 */
class UpdateCheckListener
		implements com.umeng.update.UmengUpdateListener
{
	final CheckUpdateClickListener clickListener;

	UpdateCheckListener(CheckUpdateClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onUpdateReturned(int updateStatus, com.umeng.update.UpdateResponse updateResponse)
	{
		// Null if the check ran without creating the dialog.
		if (this.clickListener.activity.progressDialog != null) {
			this.clickListener.activity.progressDialog.dismiss();
		}
		String str = updateResponse.version;
		// The one-button setting_update_msg dialog appears only when updateResponse.version is null or
		// empty. Otherwise nothing more is shown here.
		if (TextUtils.isEmpty(str)) {
			com.ixsarel.kannb.util.AppUtils.showOneButtonDialog(this.clickListener.activity.context, R.string.app_name,
					R.string.setting_update_msg, R.string.setting_update_btn, new UpdateDismissListener(this));
		}
	}
}
