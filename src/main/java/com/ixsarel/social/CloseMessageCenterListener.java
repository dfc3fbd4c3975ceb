/*
 * Click handler that finishes the message center activity it was built with, closing that screen.
 */
package com.ixsarel.social;

import android.view.View;

class CloseMessageCenterListener implements View.OnClickListener {

    final MessageCenterActivity activity;

    CloseMessageCenterListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
