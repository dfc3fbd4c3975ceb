/*
 * Negative-button handler for the delete confirmation dialog built by DeleteClickListener;
 * clicking it only cancels the dialog.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

	final DeleteClickListener parent;

	CancelClickListener(DeleteClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
