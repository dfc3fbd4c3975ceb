/*
 * Runs after a private message has been sent. It restarts the chat poll, shows a loading dialog,
 * empties the input field and calls postDelayedReload on the chat screen.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.ui.DialogHelper;

class ClearInputRunnable implements Runnable {

    final SendPMCallback owner;

    ClearInputRunnable(SendPMCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Dropping any queued message 2 first leaves only the immediate poll pending.
        if (owner.owner.activity.handler.hasMessages(2)) {
            owner.owner.activity.handler.removeMessages(2);
        }

        owner.owner.activity.handler.sendEmptyMessage(2);


        DialogHelper.showLoadingRes(owner.owner.activity.context, R.string.load_ing);
        owner.owner.activity.messageInput.setText("");

        owner.owner.activity.postDelayedReload();
    }
}
