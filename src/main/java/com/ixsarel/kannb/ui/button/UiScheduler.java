/*
 * Static helper that runs Runnables after a delay by wrapping each in a WHAT_RUN message for one
 * shared handler, which unwraps and runs it. SwitchButton's animation loop uses post for its fixed
 * 13 ms step.
 */
package com.ixsarel.kannb.ui.button;

import android.os.Handler;
import android.os.Message;

public class UiScheduler {

	private UiScheduler() {
		throw new UnsupportedOperationException();
	}

	public final static int DEFAULT_DELAY = 13;

	private final static int WHAT_RUN = 800;

	/**
	 * Bound to the looper of the thread that first initializes this class.
	 */
	private final static Handler handler = new RunnableHandler();

	public static void post(Runnable task) {
		Message msg = new Message();
		msg.what = WHAT_RUN;
		msg.obj = task;
		handler.sendMessageDelayed(msg, DEFAULT_DELAY);
	}

	public static void postDelayed(Runnable task, long delay) {
		Message msg = new Message();
		msg.what = WHAT_RUN;
		msg.obj = task;
		handler.sendMessageDelayed(msg, delay);
	}

	private static class RunnableHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WHAT_RUN:
				if (msg.obj != null) {
					((Runnable) msg.obj).run();
				}
				break;
			default:
				break;
			}
		}
	}
}
