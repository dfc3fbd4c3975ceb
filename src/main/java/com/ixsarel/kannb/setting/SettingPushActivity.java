/*
 * Push-notification settings screen with four switches. On create it shows a loading dialog and
 * posts FetchPushSettingsTask. Its reply fills AppConfig, and refreshSwitches then posts
 * PushSwitchSyncTask, which sets the switches and clears loadingSettings. After that, each switch
 * change calls savePushSettings with only its own value non-null. PushSettingSaveListener updates
 * the matching flag and resyncs the switches.
 */
package com.ixsarel.kannb.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifySetPushParams;
import com.ixsarel.kannb.ui.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public class SettingPushActivity extends Activity
{
	com.ixsarel.kannb.ui.button.SwitchButton responseSwitch;
	com.ixsarel.kannb.ui.button.SwitchButton pmSwitch;
	com.ixsarel.kannb.ui.button.SwitchButton newfansSwitch;
	com.ixsarel.kannb.ui.button.SwitchButton systemSwitch;

	/**
	 * Created with the activity on the main thread, so the fetch task and every switch sync run
	 * there.
	 */
	private Handler handler = new Handler();
	Context context = this;

	// While true, switch changes are not sent to the server.
	boolean loadingSettings = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.setting_push);
		
		initSwitches();
		// Must follow initSwitches, because the sync task that follows the fetch reads the switch
		// fields.
		loadPushSettings();
	}
	
	private void initSwitches() {
		findViewById(R.id.btn_back).setOnClickListener(new PushBackClickListener(this));

		responseSwitch = (com.ixsarel.kannb.ui.button.SwitchButton)findViewById(R.id.btn_push_response);
		responseSwitch.setOnCheckedChangeListener(new PushResponseCheckedListener(this));

		pmSwitch = ((com.ixsarel.kannb.ui.button.SwitchButton)findViewById(R.id.btn_push_pm));
		pmSwitch.setOnCheckedChangeListener(new PushPmCheckedListener(this));

		newfansSwitch = ((com.ixsarel.kannb.ui.button.SwitchButton)findViewById(R.id.btn_push_newfans));
		newfansSwitch.setOnCheckedChangeListener(new PushNewfansCheckedListener(this));

		systemSwitch = ((com.ixsarel.kannb.ui.button.SwitchButton)findViewById(R.id.btn_push_system));
		systemSwitch.setOnCheckedChangeListener(new PushSystemCheckedListener(this));
	}

	public void savePushSettings(String response, String pm, String newfans, String system)
	{
		// Nulls mark settings not being changed; the same four values, nulls included, go to
		// PushSettingSaveListener, which updates only the non-null ones.
		ApiCalls.notifySetPush(this.context, new NotifySetPushParams(AppConfig.getToken(this.context), response, pm, newfans, system).getParams(), new PushSettingSaveListener(this, response, pm, newfans, system));
	}

	public void loadPushSettings()
	{
		// The loading dialog goes through DialogHelper, which onDestroy dismisses.
		DialogHelper.showLoadingRes(this, R.string.load_ing);

		handler.post(new FetchPushSettingsTask(this));
	}

	/**
	 * Posts the sync instead of setting switches directly, so it reaches the main thread whichever
	 * thread the response callback runs on.
	 */
	public void refreshSwitches() {
		handler.post(new PushSwitchSyncTask(this));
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
		DialogHelper.dismiss();
		super.onDestroy();
	}
}
