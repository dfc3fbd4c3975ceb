/*
 * Redraws the share screen's bottom bar from shareData. It picks filled or outline heart and star
 * icons from the liked and collected flags, and writes the like and comment counts into their
 * labels.
 */
package com.ixsarel.social;

import android.widget.ImageView;

/**
 * 执行刷新
 * @ClassName: ShareDetailsRefreshTask.java
 * 
 */
class ShareDetailsRefreshTask implements Runnable {
	final ShareDetailsActivity activity;

	ShareDetailsRefreshTask(ShareDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// The liked and collected flags count as set only for "1" or "true"; any other value shows
		// the outline icon.
		boolean isLiked = this.activity.shareData.getLiked().equals("1")
				|| this.activity.shareData.getLiked().equals("true");
		if (isLiked) {
			((ImageView) (this.activity.bottomLikeButton
					.findViewById(R.id.bottom_img_like)))
					.setImageResource(R.drawable.heartselected);
		} else {
			((ImageView) (this.activity.bottomLikeButton
					.findViewById(R.id.bottom_img_like)))
					.setImageResource(R.drawable.heartformal);
		}

		boolean isCollected = this.activity.shareData.getCollected()
				.equals("1")
				|| this.activity.shareData.getCollected().equals("true");
		if (isCollected) {
			((ImageView) (this.activity.bottomFavoriteButton
					.findViewById(R.id.bottom_img_favorites)))
					.setImageResource(R.drawable.starselected);
		} else {
			((ImageView) (this.activity.bottomFavoriteButton
					.findViewById(R.id.bottom_img_favorites)))
					.setImageResource(R.drawable.starformal);
		}

		// Each count fills the format string from resources. For example, a like value of 5 is put
		// into share_like_count through String.format.
		this.activity.likedCount
				.setText(String.format(this.activity.getResources().getString(
						R.string.share_like_count), this.activity.shareData
						.getLike()));
		this.activity.commentCount
				.setText(String.format(this.activity.getResources().getString(
						R.string.share_comment_count), this.activity.shareData
						.getComment()));
	}
}
