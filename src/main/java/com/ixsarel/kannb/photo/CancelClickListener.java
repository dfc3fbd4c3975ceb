/*
 * Handles the negative button of the delete confirmation dialog by cancelling the dialog, which
 * leaves the photo list and pager untouched.
 */
package com.ixsarel.kannb.photo;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    CancelClickListener(final DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
