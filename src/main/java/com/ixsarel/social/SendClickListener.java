/*
 * Send button handler. It passes the tap to CommentActivity.sendComment, the same path the
 * keyboard's send action uses.
 */
package com.ixsarel.social;

import android.view.View;

class SendClickListener implements View.OnClickListener {
    final CommentActivity activity;

    SendClickListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendComment();
    }
}
