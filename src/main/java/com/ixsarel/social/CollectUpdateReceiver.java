/*
 * Receives a broadcast, reloads the collect screen's data, then closes the shared loading dialog.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsarel.kannb.ui.DialogHelper;

class CollectUpdateReceiver extends BroadcastReceiver {

    final CollectActivity activity;

    CollectUpdateReceiver(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadData();
        // Runs after loadData has been called, so the dialog closes only once the reload has been
        // started.
        DialogHelper.dismiss();
    }
}
