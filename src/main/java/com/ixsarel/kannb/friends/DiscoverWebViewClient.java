/*
 * Intercepts every navigation in the discover WebView and opens DiscoverWebActivity with the URL
 * as the "link" extra. It also keeps the MainActivity back button visible only while the WebView
 * has history to go back to.
 */
package com.ixsarel.kannb.friends;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsarel.social.DiscoverWebActivity;
import com.ixsarel.social.MainActivity;

class DiscoverWebViewClient
        extends WebViewClient
{
    DiscoverWebViewClient(DiscoverView discoverView)
    {
        this.discoverView = discoverView;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        Intent intent = new Intent(discoverView.context, DiscoverWebActivity.class);
        intent.putExtra("link", url);
        discoverView.context.startActivity(intent);
        // Returning true stops the WebView from loading the URL itself, so the home page stays in
        // place.
        return true;
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
    {
        // Runs on each history change; the context must be a MainActivity, or the cast fails.
        super.doUpdateVisitedHistory(view, url, isReload);
        ((MainActivity)discoverView.context).setBackButtonVisibility(discoverView.webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    public void onPageFinished(WebView view, String url)
    {
        // The back button state is rechecked after each page finishes loading as well.
        super.onPageFinished(view, url);
        ((MainActivity)discoverView.context).setBackButtonVisibility(discoverView.webView.canGoBack() ? View.VISIBLE : View.GONE);

    }
     final DiscoverView discoverView;

}
