/*
 * The send button hands off to PMChatActivity.sendMessage.
 */
package com.ixsarel.social;

import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final PMChatActivity activity;

    SendMessageClickListener(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
