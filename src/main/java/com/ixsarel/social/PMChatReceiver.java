/*
 * Receives a broadcast, reloads the stored chat history at once, then schedules a delayed reload
 * on the activity.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Fetched messages are stored: show them and scroll to the newest. */
class PMChatReceiver extends BroadcastReceiver {
    final PMChatActivity activity;

    PMChatReceiver(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.reloadHistory();
        // Runs after the immediate reload; the length of the delay is set by the activity.
        activity.postDelayedReload();
    }
}
