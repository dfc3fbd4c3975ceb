/*
 * Delete-button handler for one share row: asks for confirmation in a two-button dialog, wiring OK
 * to ConfirmDeleteListener with the row's entity and Cancel to CancelDialogListener.
 */
package com.ixsarel.kannb.friends;

import android.view.View;

import com.ixsarel.social.R;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.util.AppUtils;

class DeleteClickListener implements  View.OnClickListener {
    private final DynamicEntity entity;

    final DynamicTab.DynamicAdapter owner;
    DeleteClickListener(DynamicTab.DynamicAdapter owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }


    @Override
    public void onClick(View v) {

            // Nothing is sent here; deletion starts only if the user confirms.
            AppUtils.showTwoButtonDialog(owner.tab.context, R.string.delete_title, R.string.delete_ensure,R.string.btn_ok, R.string.btn_cancel,new ConfirmDeleteListener(this, entity),new CancelDialogListener(this));

    }
}
