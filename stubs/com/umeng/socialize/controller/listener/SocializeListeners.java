// Stand-in for the Umeng social listeners: the sign-in listener (a = error / complete / cancel, b = start).
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.g;

public class SocializeListeners {
	public interface UMAuthListener {
		void a(com.umeng.socialize.a.a exception, g platform);

		void a(Bundle values, g platform);

		void a(g platform);

		void b(g platform);
	}
}
