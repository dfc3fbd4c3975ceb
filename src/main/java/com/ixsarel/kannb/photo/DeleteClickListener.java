/*
 * Handles the delete button by opening a confirmation dialog. Confirming goes to
 * DeleteConfirmListener and cancelling goes to CancelClickListener, and each is given this
 * listener so it can reach the activity.
 */
package com.ixsarel.kannb.photo;

import android.view.View;

import com.ixsarel.social.R;
import com.ixsarel.kannb.util.AppUtils;

class DeleteClickListener implements View.OnClickListener {
    final PhotoListEditActivity activity;

    DeleteClickListener(final PhotoListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AppUtils.showTwoButtonDialog(activity.context, R.string.delete_title, R.string.share_photos_delete_ensure, R.string.btn_ok, R.string.btn_cancel, new DeleteConfirmListener(this), new CancelClickListener(this));
    }
}
