/*
 * Runnable that asks the server for the user's push settings with the current token and hands the
 * reply to FetchPushSettingsListener. SettingPushActivity posts it to its main-thread handler.
 */
package com.ixsarel.kannb.setting;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifyGetPushParams;

class FetchPushSettingsTask
		implements Runnable
{
	final SettingPushActivity activity;

	FetchPushSettingsTask(SettingPushActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		ApiCalls.notifyGetPush(this.activity.context, new NotifyGetPushParams(AppConfig.getToken(this.activity.context)).getParams(), new FetchPushSettingsListener(this));
	}
}
