/*
 * Cancel button for the clear-cache dialog: cancels the dialog; the constructor argument is
 * ignored.
 */
package com.ixsarel.kannb.setting;

import android.content.DialogInterface;

class ClearCacheCancelListener
		implements DialogInterface.OnClickListener
{
	ClearCacheCancelListener(ClearCacheClickListener clickListener)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
