package com.ixsarel.kannb.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Posts the counter reset requests on the main looper; some callers run in doInBackground.
 */
public class MainThreadPoster {

	private static void post(Runnable task) {
		new Handler(Looper.getMainLooper()).post(task);
	}

	public static void postResetCounterAlt(Context context) {
		post(new ResetDiscoverCounterTask(context));
	}

	public static void postResetCounter(Context context) {
		post(new ResetResponseCounterTask(context));
	}

	public static void postResetPmCounter(Context context) {
		post(new ResetPmCounterTask(context));
	}

	public static void postCounterTaskC(Context context) {
		postResetPmCounter(context);
	}

	public static void postResetSystemCounter(Context context) {
		post(new ResetSystemCounterTask(context));
	}

	public static void postCounterTaskD(Context context) {
		postResetSystemCounter(context);
	}

	public static void postCounterTaskE(Context context) {
		post(new ResetShareCounterTask(context));
	}

	public static void postSecondTabCounterTask(Context context) {
		postCounterTaskE(context);
	}

	public static void postResetFansCounter(Context context) {
		post(new ResetFansCounterTask(context));
	}

	public static void postCounterTaskF(Context context) {
		postResetFansCounter(context);
	}
}
