/*
 * Runnable that shows a given image URL in the user-info header view, using the activity's image
 * loader, display options and load listener.
 */
package com.ixsarel.social;

class AvatarUrlUpdater implements Runnable {

    final UserInfoAvatarUploadCallback parent;
    private final String url;
    AvatarUrlUpdater(UserInfoAvatarUploadCallback p,String u) {
        parent = p;
        url = u;
    }

    @Override
    public void run() {
        parent.activity.imageLoader.displayImage(url, parent.activity.headerImage, parent.activity.imageOptions, parent.activity.imageLoadListener);
    }
}
