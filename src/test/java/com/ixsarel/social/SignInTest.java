/*
 * Tests sign-in and registration under Robolectric against the test server. It covers phone login,
 * registration with avatar and nickname, and third-party logins driven by
 * UMSocialService.setSinaUid and WeChatAuth.setCode. It also covers the prompt shown when the
 * server refuses a stored token. Results are checked on screen and by calling the server directly
 * through api with the token the app stored. Work finishes asynchronously, so tests wait with
 * until and untilToast rather than asserting right after a click, and fresh numbers from newPhone
 * keep tests off each other's accounts.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.ixsarel.social.AppTestSupport.until;
import static com.ixsarel.social.AppTestSupport.untilToast;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;

import com.ixsarel.kannb.util.AppUtils;
import com.ixsarel.kannb.util.DesCipher;
import com.tencent.mm.WeChatAuth;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * Starts at nanoTime modulo 1000000 and grows by one per newPhone call, so runs and calls get
	 * different numbers. It also builds unique nicknames.
	 */
	private static int seq = (int) (System.nanoTime() % 1000000);

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/** A phone number no other test has used. */
	public static String newPhone() {
		// Eight zero-padded digits follow 139; for example, seq 42 gives 13900000042.
		return String.format("139%08d", ++seq);
	}

	/** One request straight to the stand-in server, as the server's state check. */
	public static JSONObject api(String path, String form) throws Exception {
		// setDoOutput makes HttpURLConnection send a POST. The form string is written as given,
		// with no encoding of its values.
		HttpURLConnection c = (HttpURLConnection) new URL(AppConfig.SITE_HOST + "/api/" + path).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(form.getBytes(StandardCharsets.UTF_8));
		}
		// A reply with an error status makes getInputStream throw, failing the test instead of
		// returning JSON.
		try (InputStream in = c.getInputStream()) {
			return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
	}

	/** Registers a phone user on the server and returns its token. */
	public static String registeredToken(String phone, String password) throws Exception {
		// The register reply is ignored, so a phone that is already registered still ends in a
		// login.
		api("User/Register", "type=MOBILE&user=" + phone + "&password=" + password);
		return api("User/Login", "type=MOBILE&user=" + phone + "&password=" + password)
				.getJSONObject("data").getString("token");
	}

	/** Stores the token as a logged-in app does. */
	public static void signIn(String token) {
		AppUtils.putStringPref(RuntimeEnvironment.getApplication(), "com.ixsarel.kannb.token", DesCipher.xorEncode(token));
		AppConfig.getToken(RuntimeEnvironment.getApplication()); // read at the app's start, as the splash does
	}

	/**
	 * True if any broadcast sent through the application so far had this action.
	 */
	private static boolean broadcastSent(String action) {
		for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			if (action.equals(i.getAction())) return true;
		return false;
	}

	/**
	 * Fills in the login form and clicks login; callers still wait for the outcome with until or
	 * untilToast.
	 */
	private static LoginActivity login(String phone, String password) {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.input_user)).setText(phone);
		((EditText) activity.findViewById(R.id.input_password)).setText(password);
		activity.findViewById(R.id.btn_login).performClick();
		AppTestSupport.settle();
		return activity;
	}

	/**
	 * Reads the token the app has stored; the tests expect an empty string when nobody signed in.
	 */
	private static String token() {
		return AppConfig.getToken(RuntimeEnvironment.getApplication());
	}

	@Test
	public void phoneLoginStoresTokenFetchesPushAndBroadcasts() throws Exception {
		String phone = newPhone();
		// Turns push off on the server first, so the app's push fetch after login shows up as
		// AppConfig.pushPm going false.
		api("Notify/SetPush", "pm=OFF&token=" + registeredToken(phone, "secret1"));

		LoginActivity activity = login(phone, "secret1");

		until(activity::isFinishing);
		assertEquals(phone, api("User/Info", "token=" + token()).getJSONObject("data").getString("mobile"));
		assertTrue(broadcastSent("com.ixsarel.kannb.userlogin"));
		// The password is not kept in preferences after login.
		assertEquals("", AppUtils.getStringPref(activity, "com.ixsarel.kannb.password"));
		until(() -> !AppConfig.pushPm);
		assertTrue(AppConfig.pushResponse);
	}

	@Test
	public void wrongPasswordShowsLoginError() throws Exception {
		String phone = newPhone();
		registeredToken(phone, "secret1");

		LoginActivity activity = login(phone, "secret2");

		untilToast(R.string.login_error_1);
		assertFalse(activity.isFinishing());
		assertEquals("", token());
	}

	@Test
	public void emptyOrMalformedPhoneIsRefusedBeforeAnyRequest() {
		// An empty phone and a five-digit one each get their own message, and the screen stays
		// open.
		login("", "secret1");
		untilToast(R.string.invalid_msg_error_no);
		LoginActivity activity = login("12345", "secret1");
		untilToast(R.string.invalid_msg_error_phone_no);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void registrationThenAvatarAndNickname() throws Exception {
		// A nickname already taken by another registered user, so the nickname step below is
		// refused once.
		String taken = "Taken" + seq;
		api("User/Set", "name=" + taken + "&token=" + registeredToken(newPhone(), "secret1"));
		String phone = newPhone();
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.input_user)).setText(phone);
		((EditText) activity.findViewById(R.id.input_password)).setText("secret1");
		activity.findViewById(R.id.btn_next).performClick();
		// A successful first step hides the phone form and shows the avatar and nickname form. The
		// app is already signed in as the new phone at that point.
		until(() -> activity.findViewById(R.id.head_wrapper).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, activity.findViewById(R.id.register_wrapper).getVisibility());
		assertEquals(phone, api("User/Info", "token=" + token()).getJSONObject("data").getString("mobile"));
		assertEquals("", AppUtils.getStringPref(activity, "com.ixsarel.kannb.password"));

		// avatar: pick from the album, crop, upload, set
		activity.findViewById(R.id.img_head).performClick();
		// External storage is marked mounted before the album item, index 1, is chosen from the
		// dialog.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A tiny file in the cache dir is returned first as the album pick and then as the crop
		// result.
		File photo = new File(activity.getCacheDir(), "avatar.png");
		try (FileOutputStream out = new FileOutputStream(photo)) {
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G' });
		}
		// The album result leads to a crop request, and the crop result in turn leads to the
		// upload.
		shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("filePath", photo.getPath()));
		Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		shadowOf(activity).receiveResult(crop, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(photo)).putExtra("filePath", photo.getPath()));
		until(() -> {
			try {
				// api throws checked exceptions, so the lambda rethrows them as AssertionError.
				// The wait ends once the server's avatar path contains /img/.
				return api("User/Info", "token=" + token()).getJSONObject("data").getString("avatar").contains("/img/");
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});

		// nickname: a taken one is refused, a free one finishes
		EditText name = activity.findViewById(R.id.input_name);
		// The taken name is refused with a toast and the screen stays. A fresh name then finishes
		// the screen and is saved on the server.
		name.setText(taken);
		activity.findViewById(R.id.btn_finish).performClick();
		untilToast(R.string.invalid_msg_error_nikeexist);
		assertFalse(activity.isFinishing());
		name.setText("Fresh" + seq);
		activity.findViewById(R.id.btn_finish).performClick();
		until(activity::isFinishing);
		assertEquals("Fresh" + seq, api("User/Info", "token=" + token()).getJSONObject("data").getString("name"));
	}

	@Test
	public void registeringAnExistingPhoneShowsItsMessage() throws Exception {
		String phone = newPhone();
		registeredToken(phone, "secret1");
		RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		((EditText) activity.findViewById(R.id.input_user)).setText(phone);
		((EditText) activity.findViewById(R.id.input_password)).setText("secret9");
		// The phone is already registered, so this step is refused whatever the password, and no
		// token is stored.
		activity.findViewById(R.id.btn_next).performClick();

		untilToast(R.string.invalid_msg_error_phoneexist);
		assertEquals(View.GONE, activity.findViewById(R.id.head_wrapper).getVisibility());
		assertEquals("", token());
	}

	@Test
	public void weiboWithUidLogsIn() throws Exception {
		// A fresh uid lets the login_sina button sign in. loginState becomes 1, and User/Info with
		// the stored token answers with status 0.
		UMSocialService.setSinaUid("wb" + newPhone());
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_sina).performClick();

		until(activity::isFinishing);
		assertEquals(1, AppConfig.loginState);
		assertEquals(0, api("User/Info", "token=" + token()).getInt("status"));
		assertTrue(broadcastSent("com.ixsarel.kannb.userlogin"));
	}

	@Test
	public void weiboCancelledOrWithoutUidStaysOnLogin() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// Without a uid set here, the click leaves the screen open. An empty uid then shows the
		// failure toast and stores no token.
		activity.findViewById(R.id.login_sina).performClick();
		AppTestSupport.settle();
		assertFalse(activity.isFinishing());

		UMSocialService.setSinaUid("");
		activity.findViewById(R.id.login_sina).performClick();
		untilToast(R.string.login_sina_failed);
		assertFalse(activity.isFinishing());
		assertEquals("", token());
	}

	@Test
	public void wechatRefusedShowsFailure() {
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_wechat).performClick();

		// No code is set in this test; the button is expected to show this exact toast while the
		// screen stays open.
		until(() -> "微信登录失败".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(activity.isFinishing());
	}

	/** Signs in through WeChat with this code, from the login screen, and returns the token stored. */
	private static String wechatSignIn(String code) {
		// Clearing the session first makes the returned token the one this sign-in stored, not one
		// left over from an earlier call.
		AppConfig.clearSession();
		WeChatAuth.setCode(code);
		LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
		activity.findViewById(R.id.login_wechat).performClick();
		until(activity::isFinishing);
		return token();
	}

	@Test
	public void wechatCodeSignsInANewUserAndTheSameCodeTheSameUser() throws Exception {
		String code = "code" + newPhone();
		JSONObject me = api("User/Info", "token=" + wechatSignIn(code)).getJSONObject("data");
		// Opening the main screen at page index 3 shows the signed-in user's name in that page's
		// header.
		MainActivity main = Robolectric.buildActivity(MainActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("index", 3)).setup().get();
		AppTestSupport.settle();
		assertTrue(me.getString("name").startsWith("WeChat "));
		assertEquals(me.getString("name"), AppTestSupport.text(main.pages.get(3), R.id.header_title));

		// The same code maps back to the same user id, while a different code creates a different
		// user.
		assertEquals(me.getInt("uid"), api("User/Info", "token=" + wechatSignIn(code)).getJSONObject("data").getInt("uid"));
		assertTrue(me.getInt("uid") != api("User/Info", "token=" + wechatSignIn(code + "b")).getJSONObject("data").getInt("uid"));
	}

	@Test
	public void aRefusedTokenAsksToLogInAgain() {
		// A token the server does not know is stored as if signed in, so the favourites screen's
		// request is refused.
		signIn("no-longer-valid");
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		AppTestSupport.settle();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals(a.getString(R.string.invalid_msg_not_login), shadowOf(dialog).getMessage().toString());
		// The negative button of the not-logged-in dialog leads to the login screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.settle();
		AppTestSupport.next(a, LoginActivity.class);
	}
}
