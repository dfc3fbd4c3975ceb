package com.ixsarel.kannb.service;

import android.os.Handler;
import android.os.Message;

import com.ixsarel.social.AppConfig;

class NotifyHandlerCallback implements Handler.Callback {
	final NotifyService service;

	NotifyHandlerCallback(NotifyService service) {
		this.service = service;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 1 and 0 are MSG_COUNTER and MSG_PUSH. Removing pending copies first keeps one 30 s timer
		// per kind.
		switch (msg.what) {
			// counter polling
			case 1:
				if (service.handler.hasMessages(1)) {
					service.handler.removeMessages(1);
				}
				service.handler.sendEmptyMessageDelayed(1, 30000);
				service.fetchCounters();
				break;
			// push polling
			case 0:
				if (service.handler.hasMessages(0)) {
					service.handler.removeMessages(0);
				}
				service.handler.sendEmptyMessageDelayed(0, 30000);
				// The request is skipped when all four toggles are off, but polling keeps
				// rescheduling.
				if (AppConfig.pushNewFans || AppConfig.pushPm || AppConfig.pushResponse || AppConfig.pushSystem) {
					service.fetchPushInfo();
				}
				break;
			default:
				break;
		}
		// Returning false lets Handler.handleMessage run too.
		return false;
	}
}
