// Stand-in for the Umeng social listeners: the sign-in listener (a = error / complete / cancel, b = start).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SocializeListeners {
	public interface UMAuthListener {
		void a(com.umeng.socialize.exception.SocializeException exception, SHARE_MEDIA platform);

		void a(Bundle values, SHARE_MEDIA platform);

		void a(SHARE_MEDIA platform);

		void b(SHARE_MEDIA platform);
	}
}
