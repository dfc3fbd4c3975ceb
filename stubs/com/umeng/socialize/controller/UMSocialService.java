// Stand-in for the Umeng social service: share opens a plain panel naming the platform the app configures
// (Sina Weibo), which closes when it is picked and sends nothing; Sina sign-in is cancelled unless a test set a uid.
package com.umeng.socialize.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class UMSocialService {
	private static String sinaUid;
	private final SocializeConfig config = new SocializeConfig();

	// A test's own identity for the next Sina sign-in (used once).
	public static void setSinaUid(String uid) {
		sinaUid = uid;
	}

	public SocializeConfig getConfig() {
		return config;
	}

	/**
	 * Calls onStart, then onCancel or onComplete, before returning and with no sign-in screen; the
	 * Umeng SDK answers after its authorization screen.
	 */
	public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
		String uid = sinaUid;
		sinaUid = null;
		listener.onStart(platform);
		if (uid == null) {
			listener.onCancel(platform);
			return;
		}
		Bundle values = new Bundle();
		values.putString("uid", uid);
		listener.onComplete(values, platform);
	}

	public void openShare(Activity activity, boolean forceLogin) {
		new AlertDialog.Builder(activity).setTitle("Share to").setItems(new String[] { "Sina Weibo" }, (dialog, which) -> dialog.dismiss()).show();
	}
}
