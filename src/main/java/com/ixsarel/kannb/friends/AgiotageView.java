/*
 * Shows a full-size tab holding a WebView that opens the exchange page, with the session token
 * sent as a query parameter, and lets the host activity drive back navigation. The constructor
 * builds the view and loads the page, and handleBack, canGoBack and reloadHome all work on the
 * same WebView history.
 */
package com.ixsarel.kannb.friends;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MainActivity;
import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.CustomWebChromeClient;

public class AgiotageView extends RelativeLayout{
    Context context;
    WebView webView;

    public AgiotageView(Context context) {
        super(context);
        this.context = context;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View v = View.inflate(context, R.layout.tab_agiotage, null);
        v.setLayoutParams(lp);
        addView(v);

        webView = (WebView) v.findViewById(R.id.agiotage_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new WebLinkViewClient(this));

        // The token is read each time a load starts, so reloadHome below sends the current token
        // rather than reusing this URL.
        webView.loadUrl(AppConfig.EXCHANGE_URL + "?token=" + AppConfig.getToken(context));
    }

    public void handleBack(){
        if (webView.canGoBack()){
            webView.goBack();
        }
        else {
            // The context must be a MainActivity or this cast throws. canGoBack is false in this
            // branch, so the button is always set to GONE.
            MainActivity ma = (MainActivity) context;
            ma.setBackButtonVisibility(webView.canGoBack() ? VISIBLE : GONE);
        }
    }

    public boolean canGoBack(){
        return webView.canGoBack();
    }

    public void reloadHome(){
        while(webView.canGoBack()){
            webView.goBack();
        }

        webView.loadUrl(AppConfig.EXCHANGE_URL + "?token=" + AppConfig.getToken(context));
    }
}
