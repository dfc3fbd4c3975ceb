/*
 * Forwards log calls to Logcat only in debug builds. String.valueOf turns a null message into the
 * text null, and log() behaves the same as info().
 */
package com.ixsarel.kannb.util;

import android.util.Log;

import com.ixsarel.social.BuildConfig;

/** Logcat wrapper; silent unless BuildConfig.DEBUG. */
public class LogUtil {

	public static void info(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.d(tag, String.valueOf(msg));
	}

	public static void error(String tag, String msg) {
		if (BuildConfig.DEBUG) Log.e(tag, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		info(tag, msg);
	}
}
