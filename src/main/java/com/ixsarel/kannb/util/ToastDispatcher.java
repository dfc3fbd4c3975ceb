/*
 * Holds a toast's text, duration and context so that running it later posts a ToastRunnable to
 * AppUtils.mainHandler.
 */
package com.ixsarel.kannb.util;

import android.content.Context;

class ToastDispatcher implements Runnable{
	private final String text;
	private final int duration;
	private final Context context;

	ToastDispatcher(String text, int duration, Context context){
		this.text = text;
		this.duration = duration;
		this.context = context;
	}

	@Override
	public void run() {
		// This only posts the work to that handler's thread, and passes this dispatcher along with
		// the stored values.
		AppUtils.mainHandler.post(new ToastRunnable(this,text, duration, context));
	}
}
