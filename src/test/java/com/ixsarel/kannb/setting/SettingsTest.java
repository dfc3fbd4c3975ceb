/*
 * Drives the settings screens against the test server. Each test builds an activity, clicks its
 * buttons, answers its dialogs and settles the app. It then checks views, AppConfig statics and
 * what the server now reports. Sign-in and any server-side push settings are made inside the test,
 * after setUp's reset and before the screen is built.
 */
package com.ixsarel.kannb.setting;

import static com.ixsarel.social.AppTestSupport.until;
import static com.ixsarel.social.SignInTest.api;
import static com.ixsarel.social.SignInTest.newPhone;
import static com.ixsarel.social.SignInTest.registeredToken;
import static com.ixsarel.social.SignInTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixsarel.kannb.ui.button.SwitchButton;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.AppTestSupport;
import com.ixsarel.social.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() {
		// Resets the app's statics and session for each test, so no user is signed in until a test
		// signs one in itself.
		AppTestSupport.startServer();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	private static SettingMainActivity open() {
		// setup() runs create, start and resume. The settle afterwards lets the screen's
		// background loads, such as the cache size, finish before any view is read.
		SettingMainActivity activity = Robolectric.buildActivity(SettingMainActivity.class).setup().get();
		AppTestSupport.settle();
		return activity;
	}

	private static void answer(int button) {
		// Only the newest AlertDialog is answered, so the button that opens it must be clicked
		// first. The settle runs whatever work the chosen button started.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(button).performClick();
		AppTestSupport.settle();
	}

	@Test
	public void cacheSizeShownAndClearedOnlyWhenConfirmed() throws Exception {
		// 3 × 1024 × 1024 = 3,145,728 zero bytes in the app's cache directory, so the size text is
		// expected to begin with "3.0".
		File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "big.bin");
		try (FileOutputStream out = new FileOutputStream(big)) {
			out.write(new byte[3 * 1024 * 1024]);
		}
		SettingMainActivity activity = open();
		TextView size = activity.findViewById(R.id.cache_size);
		until(() -> size.getText().toString().startsWith("3.0"));
		assertEquals("1.0", ((TextView) activity.findViewById(R.id.version)).getText().toString());

		activity.findViewById(R.id.btn_cache).performClick();
		// Each click opens a new dialog, which is why the same button is clicked again below after
		// this cancel.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertTrue(big.exists());

		activity.findViewById(R.id.btn_cache).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		// Polled with until, because the cleared size is only expected to show after further
		// settling.
		until(() -> size.getText().toString().equals("0.00MB"));
		assertFalse(big.exists());
	}

	@Test
	public void updateCheckShowsTheLatestVersionDialog() {
		SettingMainActivity activity = open();
		activity.findViewById(R.id.btn_update).performClick();
		AppTestSupport.settle();

		assertFalse(activity.progressDialog.isShowing());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(activity.getString(R.string.setting_update_msg), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void aboutOpensTheAboutPage() {
		SettingMainActivity main = open();
		main.findViewById(R.id.btn_about).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(SettingAboutActivity.class.getName(), next.getComponent().getClassName());

		// Built from the intent the main screen started, so the page gets the same extras; the
		// shadow WebView records the URL it was asked to load.
		SettingAboutActivity about = Robolectric.buildActivity(SettingAboutActivity.class, next).setup().get();
		WebView web = about.findViewById(R.id.about_web);
		assertEquals(AppConfig.ABOUT_URL, shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void pushSwitchesLoadFromServerAndToggleSends() throws Exception {
		String token = registeredToken(newPhone(), "secret1");
		// Stores pm OFF on the server before signing in, so the screen must show a value that
		// differs from the all-on defaults that startServer sets.
		api("Notify/SetPush", "pm=OFF&token=" + token);
		signIn(token);
		SettingPushActivity activity = Robolectric.buildActivity(SettingPushActivity.class).setup().get();
		SwitchButton pm = activity.findViewById(R.id.btn_push_pm);
		SwitchButton response = activity.findViewById(R.id.btn_push_response);
		// Settles until the response switch reads checked; only then are the pm switch and
		// AppConfig.pushPm compared with the OFF stored above.
		until(response::isChecked);
		assertFalse(pm.isChecked());
		assertFalse(AppConfig.pushPm);

		response.performClick();
		// Advances the main looper's clock by one second, so work the click posted with a delay
		// comes due before AppConfig is polled.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		until(() -> !AppConfig.pushResponse);

		assertFalse(response.isChecked());
		// Only the toggled setting changes on the server; newfans, untouched, stays ON.
		assertEquals("OFF", api("Notify/GetPush", "token=" + token).getJSONObject("data").getString("response"));
		assertEquals("ON", api("Notify/GetPush", "token=" + token).getJSONObject("data").getString("newfans"));
	}

	@Test
	public void logoutConfirmedEndsTheSession() throws Exception {
		String token = registeredToken(newPhone(), "secret1");
		signIn(token);
		SettingMainActivity activity = open();
		activity.findViewById(R.id.logout).performClick();
		answer(DialogInterface.BUTTON_POSITIVE);

		// Polled until the activity finishes after OK. The token is then cleared, the server
		// answers the old token with status 2, and the logout broadcast has been sent.
		until(activity::isFinishing);
		assertEquals("", AppConfig.getToken(activity));
		assertEquals(2, api("User/Info", "token=" + token).getInt("status"));
		boolean broadcast = false;
		// |= over every broadcast the application sent, so the logout action counts wherever it
		// appears.
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			broadcast |= "com.ixsarel.kannb.userlogout".equals(i.getAction());
		assertTrue(broadcast);
	}

	@Test
	public void logoutCancelledKeepsTheUserIn() throws Exception {
		String token = registeredToken(newPhone(), "secret1");
		signIn(token);
		SettingMainActivity activity = open();
		activity.findViewById(R.id.logout).performClick();
		answer(DialogInterface.BUTTON_NEGATIVE);

		// After a cancel, the server still answers the same token with status 0, against the 2
		// seen after a confirmed logout.
		assertFalse(activity.isFinishing());
		assertEquals(token, AppConfig.getToken(activity));
		assertEquals(0, api("User/Info", "token=" + token).getInt("status"));
	}
}
