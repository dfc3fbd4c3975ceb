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
		// Stored on the activity so UpdateCheckListener and onDestroy can dismiss it.
		this.activity.progressDialog = DialogHelper.createLoading(this.activity.context, R.string.check_ing);
		com.umeng.update.c.a();
		com.umeng.update.c.a(false);
		com.umeng.update.c.b(false);
		com.umeng.update.c.a(new UpdateCheckListener(this));

		com.umeng.update.c.b(this.activity);
	}
}
