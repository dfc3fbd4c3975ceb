// Stand-in for the Umeng social listeners: the sign-in listener (UMAuthListener).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {
	public interface UMAuthListener {
		void onError(com.umeng.socialize.exception.SocializeException exception, SHARE_MEDIA platform);

		void onComplete(Bundle values, SHARE_MEDIA platform);

		void onCancel(SHARE_MEDIA platform);

		void onStart(SHARE_MEDIA platform);
	}
}
