/*
 * Exercises the main tab screen end to end under Robolectric: tabs, the no-network banner, the
 * feed with likes, deletes and paging, header and avatar uploads, title buttons, badges, push
 * notifications, login and logout broadcasts, and the web pages. Users and their data are created
 * through the app's own RequestDispatcher against the test server, then signIn copies the token
 * into the places the app reads at start. Background work is driven by AppTestSupport.settle, and
 * advance moves the main looper's clock so delayed polls by NotifyService run. Static AppConfig
 * and MainActivity fields carry state between tests, which is why setUp resets avatarUpdating.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.next;
import static com.ixsarel.social.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsarel.app.data.ApiUrls;
import com.ixsarel.app.data.RequestDispatcher;
import com.ixsarel.kannb.data.params.FileUploadParams;
import com.ixsarel.kannb.service.NotifyService;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;
import com.ixsarel.kannb.util.AppUtils;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private final Context app = RuntimeEnvironment.getApplication();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// avatarUpdating is static, so a value left by an earlier upload test would otherwise leak
		// into this one.
		MainActivity.avatarUpdating = false;
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/** Sends a form through the app's own dispatcher and returns the reply. */
	private JSONObject call(String url, Object... kv) throws Exception {
		LinkedList<BasicNameValuePair> form = new LinkedList<>();
		for (int i = 0; i < kv.length; i += 2) form.add(new BasicNameValuePair((String) kv[i], String.valueOf(kv[i + 1])));
		AtomicReference<Object> reply = new AtomicReference<>();
		// The callback only stores the reply; settle then runs the request and delivers it before
		// the reply is parsed as a JSON string.
		RequestDispatcher.sendRequest(app, url, form, "test", (status, data, tag) -> reply.set(data));
		AppTestSupport.settle();
		return new JSONObject((String) reply.get());
	}

	/** Registers a new mobile user against the stand-in server and logs it in: {token, uid}. */
	private JSONObject newUser() throws Exception {
		// A fresh phone number each time keeps registration from clashing with users made by other
		// tests.
		String mobile = SignInTest.newPhone();
		call(ApiUrls.USER_REGISTER_URL, "type", "MOBILE", "user", mobile, "password", "secret1");
		return call(ApiUrls.USER_LOGIN_URL, "type", "MOBILE", "user", mobile, "password", "secret1").getJSONObject("data");
	}

	/** Keeps the session as PasswordLoginCallback and LoginActivity leave it. */
	private void signIn(JSONObject user) throws Exception {
		SignInTest.signIn(user.getString("token"));
		AppConfig.sessionKey = user.getString("token");
	}

	private JSONObject info(JSONObject user) throws Exception {
		return call(ApiUrls.USER_INFO_URL, "token", user.getString("token")).getJSONObject("data");
	}

	/**
	 * Writes a small fixed image into a new temp file in the cache directory, so each upload sends
	 * a distinct file.
	 */
	private File png() throws Exception {
		File f = File.createTempFile("pic", ".png", app.getCacheDir());
		Files.write(f.toPath(), android.util.Base64.decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
		return f;
	}

	/**
	 * The "index" extra picks the tab the screen opens on: 0 discover, 1 dynamic feed, 3 self, as
	 * the tests below use them.
	 */
	private MainActivity start(int index) {
		MainActivity a = Robolectric.buildActivity(MainActivity.class,
				new Intent(app, MainActivity.class).putExtra("index", index)).setup().get();
		AppTestSupport.settle();
		return a;
	}

	/**
	 * idleFor moves the main looper's clock forward so delayed or repeating posts that fall due
	 * inside that span run; settle then lets any requests they started finish.
	 */
	private static void advance(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		AppTestSupport.settle();
	}

	@Test
	public void mainScreenShowsFourTabsAndTheNoNetworkBanner() {
		MainActivity a = start(0);
		assertEquals(4, a.viewPager.getAdapter().getCount());
		assertEquals("Discover", ((TextView) a.findViewById(R.id.tab_title)).getText().toString());
		WebView discover = (WebView) a.pages.get(0).findViewById(R.id.found_web);
		// The discover page is loaded from HOME_URL with device type and version parameters, and
		// opening the screen starts NotifyService.
		assertTrue(shadowOf(discover).getLastLoadedUrl().startsWith(AppConfig.HOME_URL + "?deviceType=android&version="));
		assertEquals(NotifyService.class.getName(), shadowOf(a.getApplication()).getNextStartedService().getComponent().getClassName());

		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network plus the connectivity broadcast makes the screen show its
		// no-network banner.
		shadowOf(cm).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		View banner = a.findViewById(R.id.no_network);
		assertEquals(View.VISIBLE, banner.getVisibility());
		banner.performClick();
		assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(a).getNextStartedActivity().getAction());
	}

	@Test
	public void dynamicTabShowsTheFeedLikesDeletesAndOpensDetails() throws Exception {
		// The friend shares first, then the signed-in user follows and shares, so the feed lists
		// the user's own share above the friend's.
		JSONObject friend = newUser(), me = newUser();
		call(ApiUrls.USER_SHARE_URL, "token", friend.getString("token"), "content", "Hand-pulled noodles");
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", me.getString("token"), "uid", friend.getInt("uid"));
		call(ApiUrls.USER_SHARE_URL, "token", me.getString("token"), "content", "My dumplings");
		signIn(me);
		MainActivity a = start(1);
		assertEquals(me.getInt("uid"), AppConfig.userId);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Row 0 of the list is the header with the background picture, so shares start at row 1.
		assertEquals("My dumplings", text(row(list, 1), R.id.desc_title));
		assertEquals("Hand-pulled noodles", text(row(list, 2), R.id.desc_title));
		// The delete button shows only on the signed-in user's own shares.
		assertEquals(View.GONE, row(list, 2).findViewById(R.id.delete_btn).getVisibility());

		// The first tap likes and the second unlikes; each is checked by reading "liked" from the
		// server.
		row(list, 2).findViewById(R.id.btn_like_wrapper).performClick();
		AppTestSupport.settle();
		int noodles = call(ApiUrls.SHARE_LIST_URL, "token", friend.getString("token"), "uid", friend.getInt("uid"))
				.getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("id");
		assertEquals("1", call(ApiUrls.SHARE_DATA_URL, "token", me.getString("token"), "id", noodles).getJSONObject("data").getString("liked"));
		row(list, 2).findViewById(R.id.btn_like_wrapper).performClick();
		AppTestSupport.settle();
		assertEquals("0", call(ApiUrls.SHARE_DATA_URL, "token", me.getString("token"), "id", noodles).getJSONObject("data").getString("liked"));

		row(list, 2).findViewById(R.id.btn_comment_wrapper).performClick();
		assertEquals(noodles, next(a, CommentActivity.class).getIntExtra("id", 0));
		row(list, 2).performClick();
		assertEquals(noodles, next(a, ShareDetailsActivity.class).getIntExtra("id", 0));
		row(list, 2).findViewById(R.id.header_img).performClick();
		assertEquals(friend.getInt("uid"), next(a, DynamicOtherActivity.class).getIntExtra("id", 0));

		// Deleting the user's own share at row 1 moves the friend's share up to row 1 and leaves
		// one share on the server.
		row(list, 1).findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals("Hand-pulled noodles", text(row(list, 1), R.id.desc_title));
		assertEquals(1, call(ApiUrls.SHARE_LIST_URL, "token", me.getString("token")).getJSONObject("data").getInt("size"));

		call(ApiUrls.USER_SHARE_URL, "token", friend.getString("token"), "content", "Mapo tofu");
		// Dragging 400 pixels down the list triggers a pull-to-refresh, which brings the friend's
		// newest share to the top.
		AppTestSupport.drag(a.findViewById(R.id.pull_refresh_list), 10, 10, 10, 410);
		AppTestSupport.settle();
		assertEquals("Mapo tofu", text(row(list, 1), R.id.desc_title));
	}

	@Test
	public void aLikeTheServerRefusesLeavesTheHeartGrey() throws Exception {
		JSONObject friend = newUser(), me = newUser();
		int noodles = call(ApiUrls.USER_SHARE_URL, "token", friend.getString("token"), "content", "Hand-pulled noodles").getInt("data");
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", me.getString("token"), "uid", friend.getInt("uid"));
		signIn(me);
		MainActivity a = start(1);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// deleted by its author meanwhile: the server answers status 4 and records no like
		call(ApiUrls.SHARE_DELETE_URL, "token", friend.getString("token"), "id", noodles);
		// The share was deleted before the tap, so the refused like must leave the heart on its
		// grey drawable.
		row(list, 1).findViewById(R.id.btn_like_wrapper).performClick();
		AppTestSupport.settle();
		assertEquals(R.drawable.heartgrey, shadowOf(((ImageView) row(list, 1).findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void dynamicTabPullsUpForOlderShares() throws Exception {
		JSONObject friend = newUser(), me = newUser();
		for (int i = 1; i <= 12; i++) call(ApiUrls.USER_SHARE_URL, "token", friend.getString("token"), "content", "Dish " + i);
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", me.getString("token"), "uid", friend.getInt("uid"));
		signIn(me);
		MainActivity a = start(1);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// One page shows ten shares below the header: row n holds "Dish (13 - n)", so row 10 is
		// "Dish 3" and the two oldest are not yet loaded.
		assertEquals("Dish 3", text(row(list, 10), R.id.desc_title));
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// Scrolled to the end, a 400-pixel upward drag loads the next page, putting "Dish 1" at
		// row 12.
		AppTestSupport.drag(a.findViewById(R.id.pull_refresh_list), 10, 10, 10, -390);
		AppTestSupport.settle();
		assertEquals("Dish 1", text(row(list, 12), R.id.desc_title));
	}

	@Test
	public void dynamicHeaderBackgroundIsPickedCroppedAndUploaded() throws Exception {
		JSONObject me = newUser();
		signIn(me);
		MainActivity a = start(1);
		ListView list = ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		// Tapping the header background marks an upload in progress and opens the picker dialog.
		row(list, 0).findViewById(R.id.header_bg).performClick();
		assertTrue(MainActivity.avatarUpdating);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// Request code 170 is the result the screen handles as a picked picture; it uploads the
		// file and stores the URL as the user's background.
		a.onActivityResult(170, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
		AppTestSupport.settle();
		String first = info(me).getString("background");
		assertTrue(first.contains("/img/"));

		// swiped to another page while the next upload runs: the upload is still saved
		a.onActivityResult(170, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
		// Switching pages before the second upload finishes must not drop it: the server and the
		// cached current user both end with the new URL.
		a.viewPager.setCurrentItem(0);
		AppTestSupport.settle();
		String second = info(me).getString("background");
		assertTrue(second, second.contains("/img/") && !second.equals(first));
		assertEquals(second, AppConfig.currentUser.background);
	}

	@Test
	public void selfTabShowsUserInfoOpensItsScreensAndUploadsTheAvatar() throws Exception {
		JSONObject me = newUser();
		call(ApiUrls.USER_SHARE_URL, "token", me.getString("token"), "content", "Ramen");
		signIn(me);
		MainActivity a = start(3);
		View self = a.pages.get(3);
		// A user who has never set a name is titled "user" followed by the uid.
		assertEquals("user" + me.getInt("uid"), text(self, R.id.header_title));
		assertEquals("1", text(self, R.id.share_count));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_qrcode).getVisibility());

		self.findViewById(R.id.self_share_btn).performClick();
		next(a, DynamicOtherActivity.class);
		self.findViewById(R.id.self_share_attention).performClick();
		assertEquals(0, next(a, MyFriendsActivity.class).getIntExtra("index", -1));
		self.findViewById(R.id.self_share_comment).performClick();
		assertEquals(1, next(a, MyFriendsActivity.class).getIntExtra("index", -1));
		self.findViewById(R.id.btn_favorites).performClick();
		next(a, CollectActivity.class);
		self.findViewById(R.id.btn_delicious).performClick();
		next(a, DarenWebActivity.class);
		self.findViewById(R.id.btn_setting).performClick();
		next(a, com.ixsarel.kannb.setting.SettingMainActivity.class);
		self.findViewById(R.id.userinfo_btn).performClick();
		next(a, UserInfoActivity.class);

		// The same request code 170 on the self tab uploads the picture as the avatar instead of
		// the background.
		a.onActivityResult(170, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png())));
		AppTestSupport.settle();
		String avatar = info(me).getString("avatar");
		assertTrue(avatar.contains("/img/"));
		assertEquals(avatar, AppConfig.currentUser.avatar);
	}

	@Test
	public void titleButtonsOpenPublishAddFriendMessagesAndTheQrMenu() throws Exception {
		JSONObject friend = newUser(), me = newUser();
		signIn(me);
		MainActivity a = start(1);
		assertEquals(View.VISIBLE, a.findViewById(R.id.btn_addfriend).getVisibility());
		a.findViewById(R.id.publish_btn).performClick();
		// The publish button starts its screen for a result with request code 1.
		assertEquals(1, shadowOf(a).getNextStartedActivityForResult().requestCode);
		a.findViewById(R.id.btn_addfriend).performClick();
		next(a, AddFriendMainActivity.class);
		// With private messages pending, the message center opens on tab 1.
		AppConfig.pmCount = 2;
		a.findViewById(R.id.btn_msg_center).performClick();
		assertEquals(1, next(a, MessageCenterActivity.class).getIntExtra("index", -1));

		// Moving to the self tab hides the add-friend button and shows the QR button.
		a.findViewById(R.id.self_btn).performClick();
		assertEquals(View.GONE, a.findViewById(R.id.btn_addfriend).getVisibility());
		a.findViewById(R.id.btn_qrcode).performClick();
		View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		menu.findViewById(R.id.btn_mycard).performClick();
		next(a, MyCardActivity.class);
		menu.findViewById(R.id.btn_qrcode).performClick();
		Intent scan = shadowOf(a).getNextStartedActivityForResult().intent;
		// A scan result of "u" plus a uid follows that user and opens their profile, so the
		// friend's fan count becomes 1.
		shadowOf(a).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "u" + friend.getInt("uid")));
		AppTestSupport.settle();
		assertEquals(1, info(friend).getInt("fans"));
		assertEquals(friend.getInt("uid"), next(a, DynamicOtherActivity.class).getIntExtra("id", 0));
	}

	@Test
	public void badgesFollowTheServerCountersAndOpeningATabResetsIt() throws Exception {
		JSONObject me = newUser(), friend = newUser();
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", me.getString("token"), "uid", friend.getInt("uid"));
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", friend.getString("token"), "uid", me.getInt("uid"));
		call(ApiUrls.USER_SHARE_URL, "token", friend.getString("token"), "content", "Hot pot");
		signIn(me);
		MainActivity a = start(0);
		// The service is built from the intent MainActivity started, so it runs with the same
		// extras the app gave it.
		Robolectric.buildService(NotifyService.class, shadowOf(a.getApplication()).getNextStartedService()).create();
		advance(3);
		// The mutual follow and the friend's share raise the self and dynamic badges; opening on
		// tab 0 has already cleared the discover counter on the server.
		assertEquals(View.VISIBLE, a.findViewById(R.id.self_btn_mask).getVisibility());
		assertEquals("1", text(a, R.id.dynamic_btn_mask_large));
		assertEquals(0, call(ApiUrls.NOTIFY_COUNTER_URL, "token", me.getString("token")).getJSONObject("data").getInt("discover"));

		// Opening the dynamic tab resets its share counter on the server.
		a.findViewById(R.id.dynamic_btn).performClick();
		AppTestSupport.settle();
		assertEquals(0, call(ApiUrls.NOTIFY_COUNTER_URL, "token", me.getString("token")).getJSONObject("data").getInt("share"));
	}

	/** Signs in, starts the main screen and its push service as the launch does. */
	private NotificationManager startPushes(JSONObject me) throws Exception {
		signIn(me);
		MainActivity a = start(0);
		AppUtils.getDeviceDensity(a); // SplashActivity measures it and loads the push flags (on) at launch
		// The push flags are set directly because SplashActivity, which would load them, is never
		// run here.
		AppConfig.pushPm = AppConfig.pushNewFans = AppConfig.pushSystem = true;
		Robolectric.buildService(NotifyService.class, shadowOf(a.getApplication()).getNextStartedService()).create();
		return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void aSystemNoticeAndAPushFromAUserWithoutAnAvatarRaiseNotifications() throws Exception {
		JSONObject me = newUser(), friend = newUser();
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", friend.getString("token"), "uid", me.getInt("uid"));
		NotificationManager nm = startPushes(me);
		advance(3); // the welcome notice
		// The welcome notice is posted under the id R.string.comment and opens tab 2.
		assertEquals(2, shadowOf(shadowOf(nm).getNotification(R.string.comment).contentIntent).getSavedIntent().getIntExtra("index", -1));
		// Another 30 seconds of looper time brings the follower notification, posted under
		// R.string.fans and opening MyFriendsActivity.
		advance(30);
		assertEquals(MyFriendsActivity.class.getName(),
				shadowOf(shadowOf(nm).getNotification(R.string.fans).contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void pushesBecomeNotificationsThatOpenTheirScreenAndTab() throws Exception {
		JSONObject me = newUser(), friend = newUser();
		AtomicReference<Object> upload = new AtomicReference<>();
		// The friend uploads a real avatar first, so the pushes below come from a user whose
		// avatar must be fetched.
		RequestDispatcher.uploadFile(app, ApiUrls.USER_UPLOAD_URL, new FileUploadParams(friend.getString("token"), png(), null, null),
				"test", (status, data, tag) -> upload.set(data));
		AppTestSupport.settle();
		String avatar = new JSONObject((String) upload.get()).getJSONObject("data").getString("url");
		call(ApiUrls.USER_SET_URL, "token", friend.getString("token"), "avatar", avatar);
		call(ApiUrls.PM_SEND_URL, "token", friend.getString("token"), "to", me.getInt("uid"), "message", "Dinner?");
		call(ApiUrls.FRIEND_FOLLOW_URL, "token", friend.getString("token"), "uid", me.getInt("uid"));
		NotificationManager nm = startPushes(me);
		// The three advances let the welcome notice, the private message and the new follower each
		// arrive; the message replaces the welcome notice under the same id and opens tab 1 of the
		// message center.
		advance(3);
		advance(30);
		advance(30);
		Intent pm = shadowOf(shadowOf(nm).getNotification(R.string.comment).contentIntent).getSavedIntent();
		assertEquals(MessageCenterActivity.class.getName(), pm.getComponent().getClassName());
		assertEquals(1, pm.getIntExtra("index", -1));
		Notification fans = shadowOf(nm).getNotification(R.string.fans);
		Intent fansIntent = shadowOf(fans.contentIntent).getSavedIntent();
		assertEquals(MyFriendsActivity.class.getName(), fansIntent.getComponent().getClassName());
		assertEquals(1, fansIntent.getIntExtra("index", -1));
	}

	@Test
	public void loginAndLogoutBroadcastsReloadTheDiscoverPageAndUserInfo() throws Exception {
		MainActivity a = start(0);
		WebView discover = (WebView) a.pages.get(0).findViewById(R.id.found_web);
		assertFalse(shadowOf(discover).getLastLoadedUrl().contains("token="));
		JSONObject me = newUser();
		signIn(me);
		// The login broadcast reloads the discover page with the token appended and refreshes the
		// current user.
		app.sendBroadcast(new Intent("com.ixsarel.kannb.userlogin"));
		AppTestSupport.settle();
		assertTrue(shadowOf(discover).getLastLoadedUrl().endsWith("&token=" + me.getString("token")));
		assertEquals(me.getInt("uid"), AppConfig.currentUser.uid);

		// Clearing the stored token and the in-memory session first matches what the app holds
		// before the logout broadcast.
		AppUtils.putStringPref(app, "com.ixsarel.kannb.token", "");
		AppConfig.clearSession(); // as LogoutResponseListener does before the broadcast
		app.sendBroadcast(new Intent("com.ixsarel.kannb.userlogout"));
		AppTestSupport.settle();
		assertFalse(shadowOf(discover).getLastLoadedUrl().contains("token="));
		// After logout the screen is back on tab 0 and the discover URL carries no token.
		assertEquals(0, a.currentIndex);
	}

	@Test
	public void darenAndDiscoverWebPagesLoadGoBackAndShare() throws Exception {
		JSONObject me = newUser();
		signIn(me);
		DarenWebActivity daren = Robolectric.buildActivity(DarenWebActivity.class).setup().get();
		// The DarenWebActivity page URL carries the signed-in token as its only query parameter.
		assertEquals(AppConfig.DAREN_URL + "?token=" + me.getString("token"), shadowOf(daren.webView).getLastLoadedUrl());

		MainActivity a = start(0);
		WebView home = (WebView) a.pages.get(0).findViewById(R.id.found_web);
		String link = AppConfig.HOME_URL + "?item=1";
		// A link tapped on the discover page is not loaded in place but opens DiscoverWebActivity
		// with that URL.
		shadowOf(home).getWebViewClient().shouldOverrideUrlLoading(home, link);
		Intent open = next(a, DiscoverWebActivity.class);
		DiscoverWebActivity page = Robolectric.buildActivity(DiscoverWebActivity.class, open).setup().get();
		assertEquals(link, shadowOf(page.webView).getLastLoadedUrl());
		shadowOf(page.webView).pushEntryToHistory(link); // Robolectric's WebView keeps no history of its own
		View share = page.findViewById(R.id.img_share);
		assertEquals(View.GONE, share.getVisibility());
		((DiscoverWebActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("android")).share("{\"title\":\"Noodles\"}");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, share.getVisibility());
		assertEquals("{\"title\":\"Noodles\"}", page.shareInfo);
		share.performClick();

		String second = AppConfig.HOME_URL + "?item=2";
		// Following a second link inside the page loads it there and hides the share button again.
		shadowOf(page.webView).getWebViewClient().shouldOverrideUrlLoading(page.webView, second);
		assertEquals(second, shadowOf(page.webView).getLastLoadedUrl());
		shadowOf(page.webView).pushEntryToHistory(second);
		assertEquals(View.GONE, share.getVisibility());
		// The first back press returns to the earlier page in history; the second, with no history
		// left, finishes the activity.
		page.findViewById(R.id.btn_back).performClick();
		assertEquals(link, page.webView.getUrl());
		assertFalse(page.isFinishing());
		page.findViewById(R.id.btn_back).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void aFailedDownloadLeavesNoFileBehind() throws Exception {
		NotifyService service = Robolectric.buildService(NotifyService.class).create().get();
		File target = new File(app.getCacheDir(), "icon.png");
		// Port 1 on the loopback address refuses the connection, so the download fails and must
		// not leave a partial file.
		assertFalse(service.downloadToFile("http://127.0.0.1:1/icon.png", target.getPath()));
		assertFalse(target.exists());
	}

	/**
	 * getAdapter here includes the list's header, so position 0 is the header row and shares start
	 * at 1.
	 */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}
}
