/*
 * Loads the image at url into the header image of the page at index 3 of the main activity, using
 * its image loader, display options and listener.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.friends.SelfTabView;

class ShowAvatarRunnable implements Runnable {

    final MainAvatarUploadCallback owner;

    private final String url;

    ShowAvatarRunnable(MainAvatarUploadCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }


    @Override
    public void run() {
        owner.activity.imageLoader.displayImage(url, ((SelfTabView) owner.activity.pages.get(3)).getHeaderImage(),
                owner.activity.displayOptions, owner.activity.imageListener);
    }
}
