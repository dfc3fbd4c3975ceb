/*
 * Wraps a DiscoverWebActivity.JsBridge in a Runnable, so showing the share button can be handed to
 * whichever thread or queue runs it.
 */
package com.ixsarel.social;

class ShowShareButtonRunnable implements Runnable {
    final DiscoverWebActivity.JsBridge parent;

    ShowShareButtonRunnable(DiscoverWebActivity.JsBridge parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only calls showShareButton on the activity.
        parent.activity.showShareButton();
    }
}
