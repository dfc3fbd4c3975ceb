/*
 * When its view is tapped, opens the activity's share service for the discover screen, passing
 * false as the second argument.
 */
package com.ixsarel.social;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final DiscoverWebActivity activity;

    ShareClickListener(DiscoverWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareService.openShare(activity, false);
    }
}
