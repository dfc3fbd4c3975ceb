/*
 * Applies a newly uploaded background image: BackgroundUploadCallback posts this to the handler,
 * and run loads the URL into the header of page 1, which must be a DynamicTab for the cast to
 * succeed.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.friends.DynamicTab;

class BackgroundUpdateRunnable implements Runnable {
    final BackgroundUploadCallback parent;
    private final String avatarUrl;

    BackgroundUpdateRunnable(BackgroundUploadCallback callback, String url) {
        this.parent =callback;
        this.avatarUrl = url;
    }

    @Override
    public void run() {
        parent.activity.imageLoader.displayImage(avatarUrl, ((DynamicTab) parent.activity.pages.get(1)).getHeaderBg(), parent.activity.displayOptions, parent.activity.imageListener);
    }
}
