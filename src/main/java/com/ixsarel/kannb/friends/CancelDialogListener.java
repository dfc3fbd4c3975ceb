/*
 * Cancel-button handler for the delete confirmation dialog that DeleteClickListener opens; a tap
 * only cancels the dialog.
 */
package com.ixsarel.kannb.friends;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
    final DeleteClickListener owner;
    CancelDialogListener(DeleteClickListener owner)
    {
        this.owner=owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
