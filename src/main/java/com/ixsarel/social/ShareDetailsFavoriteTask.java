/*
 * Flips the favourite state of the shown share. It reads the current collected flag and sends
 * either an uncollect or a collect request. Both requests use the app token, the type "SHARE" and
 * the share's id. The matching callback gets this task so it can reach the activity through
 * clickListener.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.CollectCollectParams;

/**
 * 收藏线程
 * @ClassName: ShareDetailsFavoriteTask.java
 * 
 */
class ShareDetailsFavoriteTask implements Runnable {
	final ShareDetailsFavoriteClickListener clickListener;

	ShareDetailsFavoriteTask(ShareDetailsFavoriteClickListener listener) {
		clickListener = listener;
	}

	@Override
	public void run() {
		// The flag is a string: "1" or "true" counts as collected, and any other value, such as
		// "0", counts as not collected.
		boolean collected = this.clickListener.activity.shareData.getCollected()
				.equals("1")
				|| this.clickListener.activity.shareData.getCollected().equals(
						"true");

		// When it is collected the request removes it; otherwise the request adds it. The callback
		// then updates shareData.
		if (collected) {
			ApiCalls.collectUncollect(
					this.clickListener.activity.context,
					(new CollectCollectParams(AppConfig
							.getToken(this.clickListener.activity.context),
							"SHARE",
							(this.clickListener.activity.shareData.getId()))
							.getParams()),
					new ShareDetailsUncollectCallback(this));
		} else {
				ApiCalls.collectCollect(this.clickListener.activity.context,
						(new CollectCollectParams(AppConfig
								.getToken(this.clickListener.activity.context),
								"SHARE",
								this.clickListener.activity.shareData.getId()))
								.getParams(),
						new ShareDetailsCollectCallback(this));
		}
	}
}
