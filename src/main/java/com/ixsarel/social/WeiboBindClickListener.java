/*
 * Starts the Sina Weibo sign-in through the activity's share service and hands the result to
 * WeiboAuthListener. Any exception thrown while starting shows a fixed error toast instead.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.AppUtils;

class WeiboBindClickListener implements View.OnClickListener {

	final UserInfoActivity activity;

	WeiboBindClickListener(UserInfoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		try {
			activity.shareService.doOauthVerify(
			        activity.context,
                    com.umeng.socialize.bean.SHARE_MEDIA.SINA,
                    new WeiboAuthListener(this));
		} catch (Exception e) {
			AppUtils.showToast(activity.context,
					"新浪微博启动异常，请稍后重试");
		}
	}
}
