/*
 * Broadcast receiver for the login token action. When errcode is 0 and a code extra is present, it
 * passes the code to LoginActivity.onTokenReceived; otherwise it shows a short failure toast.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

class WechatLoginReceiver extends BroadcastReceiver {
	final LoginActivity activity;

	WechatLoginReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.ixsarel.kannb.getwechattoken")) {
			// A missing errcode defaults to -1, so it counts as a failure.
			int errorCode = intent.getIntExtra("errcode", -1);
			String code = intent.getStringExtra("code");
			if ((errorCode == 0) && (code != null)) {
				activity.onTokenReceived(code);
			} else {
				Toast.makeText(activity, "微信登录失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
