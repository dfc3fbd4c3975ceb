/*
 * Loads the discover link from the intent into a WebView with JavaScript enabled. The page calls
 * android.share(info) through JsBridge, which stores the JSON in shareInfo and then reveals the
 * share button on the UI thread. The share button's listener is given this activity. The back key
 * walks back through the WebView's history before it leaves the activity.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ixsarel.kannb.ui.CustomWebChromeClient;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.UMSocialService;

/** Shows one discover link; the page's shareAndroidAction() hands over share data through the bridge. */
public class DiscoverWebActivity extends Activity {

    WebView webView;
    /**
     * Stays null until the page calls the bridge. It is written from the bridge thread.
     */
    String shareInfo;
    final UMSocialService shareService = com.umeng.socialize.controller.UMServiceFactory.getUMSocialService("com.umeng.share",
            com.umeng.socialize.bean.RequestType.SOCIAL);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discover_main);

        webView = (WebView) findViewById(R.id.discover_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new DiscoverWebViewClient(this));
        // Exposed to page scripts as window.android. Only the share method, which carries
        // @JavascriptInterface, can be called from the page.
        webView.addJavascriptInterface(new JsBridge(this), "android");

        webView.loadUrl(getIntent().getStringExtra("link"));

        findViewById(R.id.btn_back).setOnClickListener(new DiscoverBackClickListener(this));
        findViewById(R.id.img_share).setOnClickListener(new ShareClickListener(this));
    }

    void showShareButton() {
        findViewById(R.id.img_share).setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        // Back returns to the previous page while history exists. With no history left, it falls
        // through to the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, keyevent);
    }

    static class JsBridge {
        final DiscoverWebActivity activity;

        JsBridge(DiscoverWebActivity activity) {
            this.activity = activity;
        }

        /** Called by the page with its share data (title, text, link, image) as JSON. */
        @JavascriptInterface
        public void share(String info) {
            // The JSON string is stored as it arrives, without being parsed here.
            activity.shareInfo = info;
            // Bridge calls arrive on a background thread, so the visibility change is routed
            // through runOnUiThread.
            activity.runOnUiThread(new ShowShareButtonRunnable(this));
        }
    }
}
