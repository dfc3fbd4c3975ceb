/*
 * Cancel-button handler for the private-chat delete confirmation: pressing it just cancels the
 * dialog and leaves the chat entry untouched.
 */
package com.ixsarel.kannb.friends;

import android.content.DialogInterface;

class PMDeleteCancelListener implements DialogInterface.OnClickListener {
	final PMItemDeleteListener listener;

	PMDeleteCancelListener(final PMItemDeleteListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
