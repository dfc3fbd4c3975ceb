/*
 * Shows a web page in a WebView with JavaScript enabled, opening AppConfig.DAREN_URL with the
 * value of AppConfig.getToken appended as a token query parameter. Page navigation events go to
 * DarenWebViewClient and chrome events go to CustomWebChromeClient. The Back key moves through the
 * page history before it leaves the screen.
 */
package com.ixsarel.social;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsarel.kannb.ui.CustomWebChromeClient;
import com.ixsarel.kannb.ui.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public class DarenWebActivity extends Activity {

    WebView webView;
    private TextView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.daren_main);

        // For example, a token abc gives DAREN_URL?token=abc; the token is joined in without
        // encoding.
        String url = AppConfig.DAREN_URL + "?token=" + AppConfig.getToken(this);

        titleView = (TextView) findViewById(R.id.title);

        webView = (WebView) findViewById(R.id.discover_web);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new CustomWebChromeClient());
        webView.setWebViewClient(new DarenWebViewClient(DarenWebActivity.this));

        webView.loadUrl(url);

        findViewById(R.id.btn_back).setOnClickListener(new BackClickListener(DarenWebActivity.this));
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
    protected void onDestroy() {
        DialogHelper.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyevent) {
        boolean flag;
        // The Back key steps back through web history first and leaves the activity only when
        // there is no history left.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            flag = true;
        } else {
            // Other keys, and Back with no history left, go to Activity's own handling.
            flag = super.onKeyDown(keyCode, keyevent);
        }
        return flag;
    }
}
