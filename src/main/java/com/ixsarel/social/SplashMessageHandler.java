/*
 * Handles splash messages. For message 0, it requests push notifications when a token is stored,
 * opens the main screen and finishes the splash. Other message codes do nothing.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

/**
 * 消息处理器 根据消息类型发起相应处理
 * 
 * @ClassName: SplashMessageHandler.java
 */
class SplashMessageHandler implements Handler.Callback {
	final SplashActivity activity;

	SplashMessageHandler(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0:

				// The push request is made only when the stored token is not empty.
				if(!TextUtils.isEmpty(AppConfig.getToken(activity))){
					activity.requestNotifyPush();
				}
				// 跳转到主界面
				this.activity.startActivity(new Intent(this.activity,
						MainActivity.class));

			// 结束启动界面
			this.activity.finish();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
