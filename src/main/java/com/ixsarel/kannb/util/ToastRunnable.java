/*
 * Shows a message through one toast shared via AppUtils: under AppUtils.lock it reuses
 * AppUtils.toast with new text and duration or creates it once, then places it bottom-centre 60
 * density-scaled pixels up (120 px at density 2.0) and shows it.
 */
package com.ixsarel.kannb.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
	final ToastDispatcher owner;
    private final String message;
    private final int duration;
    private final Context context;
    
	ToastRunnable(ToastDispatcher owner, String message, int duration,
			Context appContext) {
		this.owner=owner;
		this.message = message;
        this.duration = duration;
        this.context = appContext;
	}

	@Override
	public void run() {
		synchronized (AppUtils.lock) {
            if (AppUtils.toast != null) {
            	AppUtils.toast.setText(message);
            	AppUtils.toast.setDuration(duration);
            } else {
            	AppUtils.toast = Toast.makeText(context, this.message, duration);
            }
            AppUtils.toast.setGravity(Gravity.BOTTOM, 0, (int) (60.0F * AppUtils.getDeviceDensity(context)));
            AppUtils.toast.show();
        }
	}

}
