/*
 * OK button for the clear-cache dialog: starts a new thread running ClearCacheTask, so file
 * deletion happens off the UI thread.
 */
package com.ixsarel.kannb.setting;

import android.content.DialogInterface;

class ClearCacheConfirmListener
		implements DialogInterface.OnClickListener
{
	final ClearCacheClickListener clickListener;

	ClearCacheConfirmListener(ClearCacheClickListener clickListener)
	{
		this.clickListener = clickListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		new Thread(new ClearCacheTask(this)).start();
	}
}
