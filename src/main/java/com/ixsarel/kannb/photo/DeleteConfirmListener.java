/*
 * Handles the positive button of the delete dialog by posting a DeleteRunnable to the activity's
 * handler, so the removal runs as a later message after this callback returns.
 */
package com.ixsarel.kannb.photo;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteClickListener;

    DeleteConfirmListener(final DeleteClickListener deleteClickListener) {
        this.deleteClickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteClickListener.activity.handler.post(new DeleteRunnable(this));
    }
}
