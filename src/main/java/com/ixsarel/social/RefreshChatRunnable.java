/*
 * Tells the chat list adapter its data changed, so the list redraws from the current messages.
 */
package com.ixsarel.social;

class RefreshChatRunnable implements Runnable {

    final PMChatActivity activity;

    RefreshChatRunnable(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
