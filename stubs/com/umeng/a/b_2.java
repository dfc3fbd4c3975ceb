// Stand-in for Umeng analytics under its obfuscated name (b = onResume, a = onPause, e = online config): no-ops.
package com.umeng.a;

import android.content.Context;

public class b_2 {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}

	public static void e(Context context) {
	}
}
