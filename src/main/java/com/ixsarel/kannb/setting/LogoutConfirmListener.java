/*
 * Confirm button for the logout dialog: dismisses the dialog, blanks the stored token pref, shows
 * a loading dialog and sends the logout request, whose reply LogoutResponseListener handles.
 */
package com.ixsarel.kannb.setting;

import android.content.DialogInterface;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserLogoutParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;

class LogoutConfirmListener
		implements DialogInterface.OnClickListener
{
	final LogoutClickListener clickListener;

	LogoutConfirmListener(LogoutClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		// Runs before the request below is built, so the request's token comes from whatever
		// AppConfig.getToken returns after this write.
		AppUtils.putStringPref(this.clickListener.activity, "com.ixsarel.kannb.token", "");
		// Shown through DialogHelper, whose dialog SettingMainActivity dismisses in onDestroy once
		// the response listener finishes the activity.
		DialogHelper.showLoadingRes(this.clickListener.activity, R.string.logout_ing);
		ApiCalls.userLogout(this.clickListener.activity.context, new UserLogoutParams(AppConfig.getToken(this.clickListener.activity.context)).getParams(), new LogoutResponseListener(this));
	}
}
