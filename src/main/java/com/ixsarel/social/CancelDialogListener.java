/*
 * Negative-button handler for the delete-comment confirmation dialog. It only cancels the dialog,
 * so the comment and the list stay as they were.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteCommentClickListener parent;

    CancelDialogListener(DeleteCommentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
