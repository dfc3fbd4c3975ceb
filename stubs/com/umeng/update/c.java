// Stand-in for the Umeng update agent (obfuscated UmengUpdateAgent): every check finds no update.
package com.umeng.update;

import android.content.Context;

public class c {
	private static d listener;

	public static void a() {
	}

	public static void a(boolean onlyWifi) {
	}

	public static void b(boolean autoPopup) {
	}

	public static void a(d updateListener) {
		listener = updateListener;
	}

	public static void c(Context context) {
	}

	// Forced check: answers status 1 ("no update") with an empty response.
	public static void b(Context context) {
		if (listener != null) {
			listener.a(1, new e());
		}
	}
}
