/*
 * Shows the about page by loading AppConfig.ABOUT_URL into a JavaScript-enabled WebView, where
 * AboutWebViewClient keeps links inside the view. The back button finishes the activity, and
 * resume and pause are reported to the analytics agent.
 */
package com.ixsarel.kannb.setting;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public class SettingAboutActivity extends Activity 
{
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_about);
		this.webView = ((WebView)findViewById(R.id.about_web));
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.setWebChromeClient(new com.ixsarel.kannb.ui.CustomWebChromeClient());
		// Without this client, links clicked on the page would be handed to the default handling
		// instead of loading here.
		this.webView.setWebViewClient(new AboutWebViewClient(this));
		this.webView.loadUrl(AppConfig.ABOUT_URL);
		
		
		findViewById(R.id.btn_back).setOnClickListener(new AboutBackClickListener(this));
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy()
	{
		// Dismisses any loading dialog DialogHelper still holds before the activity is torn down.
		DialogHelper.dismiss();
		super.onDestroy();
	}
}
