/*
 * Keeps link navigation inside the activity's WebView. Each requested URL is loaded into the same
 * view, and returning true marks the request as handled.
 */
package com.ixsarel.social;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class DarenWebViewClient extends WebViewClient {
    final DarenWebActivity activity;

    DarenWebViewClient(DarenWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
