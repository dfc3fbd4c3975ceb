/*
 * Runnable that shows the uploaded avatar URL in the activity's header image, using the activity's
 * own image loader, display options and listener.
 */
package com.ixsarel.social;

class AvatarUpdateTask implements Runnable {

	final AvatarUploadCallback parent;
	private final String avatarUrl;

	AvatarUpdateTask(AvatarUploadCallback parent, String avatarUrl) {
		this.parent = parent;
		this.avatarUrl = avatarUrl;
	}

	@Override
	public void run() {
		parent.activity.imageLoader.displayImage(avatarUrl,
				parent.activity.headerImage, parent.activity.displayOptions,
				parent.activity.imageListener);
	}
}
