/*
 * Receives the result of the Sina Weibo sign-in started by WeiboBindClickListener. When the result
 * yields a uid, it sends a bind request with the saved token and that uid, and WeiboBindCallback
 * handles the reply.
 */
package com.ixsarel.social;

import android.os.Bundle;
import android.text.TextUtils;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserBindWeiboParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

class WeiboAuthListener implements SocializeListeners.UMAuthListener {

	final WeiboBindClickListener parent;

	WeiboAuthListener(WeiboBindClickListener parent) {
		this.parent = parent;
	}

	/**
	 * Errors are ignored here, so no toast appears and any loading dialog is left as it is.
	 */
	@Override
	public void onError(SocializeException arg0, SHARE_MEDIA arg1) {
	}

	@Override
	public void onComplete(Bundle value, SHARE_MEDIA arg1) {
		String uid = value != null ? value.getString("uid") : null;
		LogUtil.info("LoginActivity", "sina uid: " + uid);
		// A null bundle or an empty uid dismisses the loading dialog and shows the bind-failed
		// toast without calling the server.
		if (value == null || TextUtils.isEmpty(uid)) {
			DialogHelper.dismissLater();
			AppUtils.showToast(parent.activity.context, R.string.bind_failed);
			return;
		}

		DialogHelper.showLoadingRes(parent.activity, R.string.bind_ing);
		ApiCalls.userBindWeibo(parent.activity.context,
				new UserBindWeiboParams(AppConfig
						.getToken(parent.activity.context), uid, "BIND_PASSWORD_PLACEHOLDER")
						.getParams(), new WeiboBindCallback(this));
	}

	@Override
	public void onCancel(SHARE_MEDIA arg0) {
		DialogHelper.dismissLater();
	}

	@Override
	public void onStart(SHARE_MEDIA arg0) {
	}

}
