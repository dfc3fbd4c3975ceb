/*
 * Cancel button for the logout dialog: cancels the dialog; the constructor argument is ignored.
 */
package com.ixsarel.kannb.setting;

import android.content.DialogInterface;

class LogoutCancelListener
		implements DialogInterface.OnClickListener
{
	LogoutCancelListener(LogoutClickListener clickListener)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}
}
