/*
 * Callback for SettingMainActivity's handler: message 0, which ClearCacheTask sends after deleting
 * the cache, starts a new CacheSizeTask so the shown size is recomputed.
 */
package com.ixsarel.kannb.setting;

import android.os.Handler;
import android.os.Message;

class CacheMessageCallback
		implements Handler.Callback
{
	final SettingMainActivity activity;

	CacheMessageCallback(SettingMainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
				this.activity.new CacheSizeTask().execute(new Void[0]);
		// Case 0 has no break, so every message, handled or not, ends by returning false here.
		default:
			return false;
		}
	}
}
