/*
 * Runnable that requests a reset of the system-notice counter; MainThreadPoster runs it on the
 * main thread.
 */
package com.ixsarel.kannb.util;

import android.content.Context;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifyResetCounterParams;

class ResetSystemCounterTask implements Runnable {


	private final Context context;
	
	ResetSystemCounterTask(Context context) {
		 
		this.context = context;
	}

	@Override
	public void run() {
		//reset system counter
		NotifyResetCounterParams params = new NotifyResetCounterParams(AppConfig.getToken(context), -1, 0, -1, -1, -1, -1); 		
		// The params above put 0 in the second slot after the token and -1 elsewhere. The reply
		// goes to ResetSystemCounterCallback, which zeroes systemCount.
		ApiCalls.notifyResetCounter(context, params.getParams(), new ResetSystemCounterCallback(this, context));			 
		  
	}
	
	
}
