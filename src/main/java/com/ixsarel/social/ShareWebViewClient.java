/*
 * Keeps every link the page follows inside the same web view: it loads the URL itself and returns
 * true, so the default handling is skipped.
 */
package com.ixsarel.social;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class ShareWebViewClient extends WebViewClient {

    final ShareDetailsRunnable owner;

    ShareWebViewClient(ShareDetailsRunnable owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
