/*
 * Background job that deletes the app cache directory recursively through AppUtils, then sends
 * message 0 to the settings screen's handler.
 */
package com.ixsarel.kannb.setting;

import com.ixsarel.kannb.util.AppUtils;

class ClearCacheTask
		implements Runnable
{
	final ClearCacheConfirmListener confirmListener;

	ClearCacheTask(ClearCacheConfirmListener confirmListener)
	{
		this.confirmListener = confirmListener;
	}

	@Override
	public void run()
	{
		AppUtils.deleteRecursively(confirmListener.clickListener.activity.getCacheDir());
		// Sent only after deletion, so the CacheSizeTask this triggers measures the emptied
		// directory.
		confirmListener.clickListener.activity.handler.sendEmptyMessage(0);
	}
}
