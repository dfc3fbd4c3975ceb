/*
 * Runnable that requests a reset of the response counter; MainThreadPoster runs it on the main
 * looper.
 */
package com.ixsarel.kannb.util;

import android.content.Context;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifyResetCounterParams;

class ResetResponseCounterTask implements Runnable {

	private final Context context;

	ResetResponseCounterTask(Context context) {
		this.context = context;
	}

	@Override
	public void run() {
		//reset response counter
		NotifyResetCounterParams params = new NotifyResetCounterParams(AppConfig.getToken(context), 0, -1, -1, -1, -1, -1);
		// The params above put 0 in the first slot after the token and -1 in the rest. The
		// callback is built from the context alone.
		ApiCalls.notifyResetCounter(context, params.getParams(), new ResetResponseCounterCallback(context));
	}
}
