/*
 * Wraps each counter-reset request in the matching Reset...CounterTask, which holds the caller's
 * Context, and queues it on the main looper, so callers on any thread can ask for a reset. Later,
 * on the main thread, the task calls ApiCalls.notifyResetCounter, and its callback zeroes the
 * matching AppConfig counter.
 */
package com.ixsarel.kannb.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Posts the counter reset requests on the main looper; some callers run in doInBackground.
 */
public class MainThreadPoster {

	private static void post(Runnable task) {
		// A new Handler is made on every call, and post only queues the task, so it runs after the
		// caller has returned.
		new Handler(Looper.getMainLooper()).post(task);
	}

	public static void postResetDiscoverCounter(Context context) {
		post(new ResetDiscoverCounterTask(context));
	}

	public static void postResetResponseCounter(Context context) {
		post(new ResetResponseCounterTask(context));
	}

	public static void postResetPmCounter(Context context) {
		post(new ResetPmCounterTask(context));
	}

	public static void postResetSystemCounter(Context context) {
		post(new ResetSystemCounterTask(context));
	}

	public static void postResetShareCounter(Context context) {
		post(new ResetShareCounterTask(context));
	}

	public static void postResetFansCounter(Context context) {
		post(new ResetFansCounterTask(context));
	}
}
