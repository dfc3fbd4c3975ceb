package com.ixsarel.social;

class ReloadRunnable implements Runnable {
    final DiscoverWebActivity.JsBridge parent;

    ReloadRunnable(DiscoverWebActivity.JsBridge parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only calls showShareButton on the activity.
        parent.activity.showShareButton();
    }
}
