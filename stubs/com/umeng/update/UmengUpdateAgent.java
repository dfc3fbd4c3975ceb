// Stand-in for the Umeng update agent (UmengUpdateAgent): every check finds no update.
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void setDefault() {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}

	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void update(Context context) {
	}

	// Forced check: answers status 1 ("no update") with an empty response.
	public static void forceUpdate(Context context) {
		if (listener != null) {
			listener.onUpdateReturned(1, new UpdateResponse());
		}
	}
}
