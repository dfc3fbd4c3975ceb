/*
 * Tells the comment list adapter that its data changed, so the list redraws on the thread running
 * this.
 */
package com.ixsarel.social;

class NotifyAdapterRunnable implements Runnable {
    final CommentActivity activity;

    NotifyAdapterRunnable(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listAdapter.notifyDataSetChanged();
    }
}
