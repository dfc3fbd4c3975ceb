/*
 * Keeps link navigation inside the about page's WebView: each URL the page tries to open is loaded
 * into the same view, and returning true suppresses the default handling.
 */
package com.ixsarel.kannb.setting;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class AboutWebViewClient extends WebViewClient {

    final SettingAboutActivity activity;

    AboutWebViewClient(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
