/*
 * Keeps every link navigation inside the AgiotageView WebView, and after each history change and
 * page finish it shows the MainActivity back button only while the WebView can go back.
 */
package com.ixsarel.kannb.friends;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixsarel.social.MainActivity;

class WebLinkViewClient
        extends WebViewClient
{
    WebLinkViewClient(AgiotageView agiotageView)
    {
        this.agiotageView = agiotageView;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url)
    {
        // Loading the URL in the same view and returning true keeps the navigation in this
        // WebView, so its back history grows.
        view.loadUrl(url);
        return true;
    }

    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload)
    {
        // The context must be a MainActivity for the cast to succeed.
        super.doUpdateVisitedHistory(view, url, isReload);
        ((MainActivity)agiotageView.context).setBackButtonVisibility(agiotageView.webView.canGoBack() ? View.VISIBLE : View.GONE);
    }

    public void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        ((MainActivity)agiotageView.context).setBackButtonVisibility(agiotageView.webView.canGoBack() ? View.VISIBLE : View.GONE);
    }
    final AgiotageView agiotageView;
}
