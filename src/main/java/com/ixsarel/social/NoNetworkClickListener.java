/*
 * A tap from MainActivity launches the system wireless settings screen.
 */
package com.ixsarel.social;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/** The no-network banner opens the system's wireless settings. */
class NoNetworkClickListener implements View.OnClickListener {
    final MainActivity activity;

    NoNetworkClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Started without a request code, so no result comes back to MainActivity.
        activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
    }
}
