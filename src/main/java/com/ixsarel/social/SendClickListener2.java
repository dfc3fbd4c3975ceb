package com.ixsarel.social;

import android.view.View;

class SendClickListener2 implements View.OnClickListener {
    final PMChatActivity activity;

    SendClickListener2(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.sendMessage();
    }
}
