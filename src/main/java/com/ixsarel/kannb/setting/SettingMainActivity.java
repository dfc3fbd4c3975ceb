/*
 * Main settings screen: connects the back, push, cache, update, about and logout controls to their
 * listeners and shows the version name and cache size. CacheSizeTask computes the size on a worker
 * thread and posts CacheSizeUpdater to handler to draw it. Clearing the cache sends message 0 to
 * the same handler, whose CacheMessageCallback reruns the task. The update-check listeners store
 * and dismiss progressDialog, and onDestroy dismisses it too.
 */
package com.ixsarel.kannb.setting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixsarel.social.R;
import com.ixsarel.kannb.ui.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public class SettingMainActivity extends Activity {
	private View pushButton;
	private View updateButton;
	private View cacheButton;
	private View aboutButton;
	private Button logoutButton;

	TextView cacheSizeText;
	private TextView versionText;
	/**
	 * The activity itself, which the listeners use as their Context for dialogs and requests.
	 */
	Context context = this;

	/**
	 * Created with the activity on the main thread, so the posted runnables and messages run there
	 * and can touch views.
	 */
	Handler handler = new Handler(new CacheMessageCallback(this));
	ProgressDialog progressDialog;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_main);
		initViews();
	}
	
	private void initViews() {

		//	 Listen for button clicks.
		findViewById(R.id.btn_back).setOnClickListener(new MainBackClickListener(this));

		this.pushButton = findViewById(R.id.btn_push);
		this.pushButton.setOnClickListener(new OpenPushClickListener(this));

		this.cacheSizeText = ((TextView)findViewById(R.id.cache_size));
		this.versionText = ((TextView)findViewById(R.id.version));
		this.versionText.setText(com.ixsarel.kannb.util.AppUtils.getVersionName(this.context));

		this.cacheButton = findViewById(R.id.btn_cache);
		this.cacheButton.setOnClickListener(new ClearCacheClickListener(this));

		this.updateButton = findViewById(R.id.btn_update);
		this.updateButton.setOnClickListener(new CheckUpdateClickListener(this));

		this.aboutButton = findViewById(R.id.btn_about);
		this.aboutButton.setOnClickListener(new OpenAboutClickListener(this));

		this.logoutButton = (Button)findViewById(R.id.logout);
		this.logoutButton.setOnClickListener(new LogoutClickListener(this));

		// Computes the initial size once the views exist; cacheSizeText must be assigned before
		// this runs, because the posted updater writes to it.
		new SettingMainActivity.CacheSizeTask().execute(new Void[0]);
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
		// Null until the update button has been clicked at least once.
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}

		super.onDestroy();
	}

	class CacheSizeTask extends AsyncTask<Void, Void, Void>
	{
		// Lets CacheSizeUpdater reach the activity.
		final SettingMainActivity activity = SettingMainActivity.this;

		public CacheSizeTask()
		{
		}

		@Override
		protected Void doInBackground(Void[] params)
		{
			// Divides calcSize's result by 1024 twice; for example 5242880 gives 5.0, which is
			// shown as "5.00MB".
			float size = com.ixsarel.kannb.util.AppUtils.calcSize(getCacheDir()) / 1024.0F / 1024.0F;

			// The text update is posted because this method runs on a background thread;
			// onPostExecute adds nothing beyond the default.
			handler.post(new CacheSizeUpdater(this, size));

			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			super.onPostExecute(result);
		}
	}

}
