/*
 * Keeps navigation inside the discover WebView and resets share state for each page. Before a new
 * URL loads, shareInfo is cleared and the share icon is hidden.
 */
package com.ixsarel.social;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DiscoverWebViewClient extends WebViewClient {
    final DiscoverWebActivity activity;

    DiscoverWebViewClient(DiscoverWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        activity.shareInfo = null;
        activity.findViewById(R.id.img_share).setVisibility(View.GONE);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // After each page finishes loading, the page's own shareAndroidAction JavaScript function
        // is invoked.
        activity.webView.loadUrl("javascript:shareAndroidAction()");
    }
}
