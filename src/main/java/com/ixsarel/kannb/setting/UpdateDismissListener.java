/*
 * Button handler for the no-update dialog that UpdateCheckListener shows: dismisses the dialog;
 * the constructor argument is ignored.
 */
package com.ixsarel.kannb.setting;

import android.content.DialogInterface;

class UpdateDismissListener
		implements DialogInterface.OnClickListener
{
	UpdateDismissListener(UpdateCheckListener checkListener)
	{
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
