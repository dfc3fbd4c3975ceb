/*
 * Handles the back control of the web screen. It steps back through the WebView's page history and
 * closes the activity only when no earlier page remains.
 */
package com.ixsarel.social;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final DarenWebActivity activity;

    BackClickListener(DarenWebActivity activity) {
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
