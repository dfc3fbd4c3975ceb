/*
 * Drives the service's two 30-second polling loops on its handler. Each MSG_COUNTER or MSG_PUSH
 * message reschedules itself and then fires the matching fetch. The push fetch is skipped, while
 * its timer keeps running, when pushNewFans, pushPm, pushResponse and pushSystem are all off.
 */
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
		// Removing pending copies first keeps one 30 s timer per kind.
		switch (msg.what) {
			// counter polling
			case NotifyService.MSG_COUNTER:
				if (service.handler.hasMessages(NotifyService.MSG_COUNTER)) {
					service.handler.removeMessages(NotifyService.MSG_COUNTER);
				}
				service.handler.sendEmptyMessageDelayed(NotifyService.MSG_COUNTER, 30000);
				service.fetchCounters();
				break;
			// push polling
			case NotifyService.MSG_PUSH:
				if (service.handler.hasMessages(NotifyService.MSG_PUSH)) {
					service.handler.removeMessages(NotifyService.MSG_PUSH);
				}
				service.handler.sendEmptyMessageDelayed(NotifyService.MSG_PUSH, 30000);
				if (AppConfig.pushNewFans || AppConfig.pushPm || AppConfig.pushResponse || AppConfig.pushSystem) {
					service.fetchPushInfo();
				}
				break;
			default:
				break;
		}
		// Returning false also passes the message on to the Handler's own handleMessage.
		return false;
	}
}
