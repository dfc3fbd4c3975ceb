/*
 * Back control for the discover web screen. It goes back in the WebView history while any earlier
 * page exists and otherwise finishes the activity.
 */
package com.ixsarel.social;

import android.view.View;

class DiscoverBackClickListener implements View.OnClickListener {
    final DiscoverWebActivity activity;

    DiscoverBackClickListener(DiscoverWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
