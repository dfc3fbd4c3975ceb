/*
 * Negative-button handler for the delete confirmation dialog; it cancels the dialog and leaves the
 * collect entry untouched.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

class CollectDeleteCancelListener implements DialogInterface.OnClickListener {
    final CollectDeleteClickListener parent;

    CollectDeleteCancelListener(CollectDeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
