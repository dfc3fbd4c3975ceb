/*
 * Message callback for the self tab's handler: message 0 redraws the user info, and returning
 * false lets the handler's own handleMessage still run.
 */
package com.ixsarel.kannb.friends;

import android.os.Handler;
import android.os.Message;

class SelfTabMessageCallback implements Handler.Callback {
	final SelfTabView tab;

	SelfTabMessageCallback(final SelfTabView tab) {
		this.tab = tab;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				tab.updateUserInfo();
				break;
		}

		return false;
	}
}
