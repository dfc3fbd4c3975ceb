/*
 * Closes RegisterActivity on any broadcast this receiver gets; neither the intent nor the context
 * is read.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RegisterResultReceiver extends BroadcastReceiver {

    final RegisterActivity activity;

    RegisterResultReceiver(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}
