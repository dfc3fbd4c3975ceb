/*
 * Toggles the like on the shown share. Based on the current liked flag it sends an unlike or a
 * like request, each carrying the app token, "SHARE" and the share id. The task is passed to the
 * callback so that it can reach the activity.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.LikeLikeParams;

/**
 * 喜欢请求
 * @ClassName: ShareDetailsLikeTask.java
 * 
 */
class ShareDetailsLikeTask implements Runnable {
	final ShareDetailsLikeClickListener clickListener;

	ShareDetailsLikeTask(ShareDetailsLikeClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void run() {
		// "1" or "true" means liked, so the click unlikes. Any other string, such as "0", sends a
		// like.
		if (this.clickListener.activity.shareData.getLiked().equals("1") || this.clickListener.activity.shareData.getLiked().equals("true")) {
			ApiCalls.likeUnlike(
					this.clickListener.activity.context,
					(new LikeLikeParams(AppConfig
							.getToken(this.clickListener.activity.context),
							"SHARE",
							this.clickListener.activity.shareData.getId()))
							.getParams(),
					new ShareDetailsUnlikeCallback(this));
		} else {
			ApiCalls.likeLike(
					this.clickListener.activity.context,
					(new LikeLikeParams(AppConfig
							.getToken(this.clickListener.activity.context),
							"SHARE",
							this.clickListener.activity.shareData.getId()))
							.getParams(),
					new ShareDetailsLikeCallback(this));
		}
	}
}
