/*
 * Button listener for the chat delete confirmation, created with a ShowDeleteConfirmRunnable as
 * its owner; pressing it closes the dialog and deletes nothing.
 */
package com.ixsarel.social;

import android.content.DialogInterface;

class ChatDeleteCancelListener implements DialogInterface.OnClickListener {

    final ShowDeleteConfirmRunnable owner;

    ChatDeleteCancelListener(ShowDeleteConfirmRunnable owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // cancel rather than dismiss, so any cancel listener on the dialog also fires.
        dialog.cancel();
    }

}
