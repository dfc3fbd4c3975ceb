/*
 * Checks the profile screen UserInfoActivity under Robolectric against the AppTestSupport server.
 * setUp signs in a fresh user and copies its record into AppConfig.currentUser. Each test clicks a
 * row, follows the started intent into its editor with edit() and submits with save(). It then
 * checks both the server record, which server() reads anew, and the screen or the AppConfig copy.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.Spinner;

import com.ixsarel.kannb.data.entity.UserInfo;
import com.umeng.socialize.controller.UMSocialService;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	private ChatUser me;
	private UserInfoActivity profile;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		// The nanoTime suffix keeps this name apart from the other users made in the run.
		me = new ChatUser("Ann" + System.nanoTime()).signInApp();
		AppConfig.loginState = 0;
		// AppConfig is filled first because setup() below runs the activity's creation and resume
		// at once.
		AppConfig.currentUser = new UserInfo(server());
		profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
		AppTestSupport.settle();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	private JSONObject server() throws Exception {
		// Reads the server again on each call, so the checks see what was saved rather than the
		// local copy.
		return me.call("User/Info").getJSONObject("data");
	}

	/** Toasts come through a worker thread: settles until the expected one is shown. */
	private static String string(int id) {
		// Reads a string resource from the Robolectric application, so assertions compare against
		// the same text the screens load.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	/** Clicks the profile row and starts the editor it asks for. */
	private <T extends Activity> T edit(int row, Class<T> type) {
		profile.findViewById(row).performClick();
		// Takes the intent off the shadow's queue. If the click started nothing, the intent is
		// null and the next line throws.
		Intent intent = shadowOf(profile).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// Building the editor with that intent passes the profile's extras on to it.
		T editor = Robolectric.buildActivity(type, intent).setup().get();
		AppTestSupport.settle();
		return editor;
	}

	private void save(Activity editor, String value) {
		((EditText) editor.findViewById(R.id.edit)).setText(value);
		editor.findViewById(R.id.btn_finish).performClick();
		AppTestSupport.settle();
	}

	@Test
	public void showsTheUserAndRefreshesOnUserset() throws Exception {
		assertEquals(me.name, text(profile, R.id.nick_name));
		assertEquals(me.mobile, text(profile, R.id.phone));
		assertEquals("未填写", text(profile, R.id.address));
		assertEquals(string(R.string.invalid_msg_no_content), text(profile, R.id.sig));

		AppConfig.currentUser.signature = "Dumplings first";
		// Only the local copy changed, so the new text shows that the userset broadcast makes the
		// screen reread AppConfig.currentUser.
		profile.sendBroadcast(new Intent("com.ixsarel.kannb.userset"));
		AppTestSupport.settle();
		assertEquals("Dumplings first", text(profile, R.id.sig));
	}

	@Test
	public void uploadsAPickedAndCroppedAvatar() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		profile.findViewById(R.id.btn_head_img).performClick();
		// Item 1 starts a picker for result. Its reply, naming a file, leads to a crop activity,
		// whose reply carries the 40x40 bitmap that is uploaded.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
		shadowOf(profile).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("filePath", "/sdcard/a.jpg"));
		Intent crop = shadowOf(profile).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		Bitmap cropped = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		AppTestSupport.settle();

		String avatar = server().getString("avatar");
		assertTrue(avatar, avatar.startsWith(AppConfig.SITE_HOST + "/img/"));
		assertEquals(avatar, AppConfig.currentUser.avatar);
	}

	@Test
	public void setsTheGenderFromTheDialog() throws Exception {
		profile.findViewById(R.id.btn_sex).performClick();
		// Item 1 of the gender dialog is stored as gender 2 and shown with the woman label.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		AppTestSupport.settle();
		assertEquals(2, server().getInt("gender"));
		assertEquals(string(R.string.userinfo_sex_woman), text(profile, R.id.sex));
	}

	@Test
	public void changesTheNickname() throws Exception {
		ChangeNickNameActivity editor = edit(R.id.btn_nick_name, ChangeNickNameActivity.class);
		assertEquals(me.name, text(editor, R.id.edit));
		save(editor, "Chef" + me.uid);
		assertEquals("Chef" + me.uid, server().getString("name"));
		assertTrue(editor.isFinishing());
	}

	@Test
	public void refusesATakenNickname() throws Exception {
		// other exists only to own the name and is not signed in here.
		ChatUser other = new ChatUser("Bo" + System.nanoTime());
		ChangeNickNameActivity editor = edit(R.id.btn_nick_name, ChangeNickNameActivity.class);
		save(editor, other.name);
		AppTestSupport.untilToast(R.string.invalid_msg_error_nikeexist);
		assertEquals(me.name, server().getString("name"));
		// A refused name leaves the server record unchanged and keeps the editor open for another
		// try.
		assertFalse(editor.isFinishing());
	}

	@Test
	public void refusesAnEmptyNicknameWithoutLeavingTheDialogUp() throws Exception {
		ChangeNickNameActivity editor = edit(R.id.btn_nick_name, ChangeNickNameActivity.class);
		save(editor, "");
		AppTestSupport.untilToast(R.string.invalid_msg_error_nikename);
		// The refusal comes as a toast, with no dialog on record.
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(editor.isFinishing());
	}

	@Test
	public void changesTheSignature() throws Exception {
		save(edit(R.id.btn_sig, ChangeSignatureActivity.class), "Noodles daily");
		assertEquals("Noodles daily", server().getString("signature"));
		assertEquals("Noodles daily", AppConfig.currentUser.signature);
	}

	@Test
	public void clearsTheSignature() throws Exception {
		// Gives the editor text to clear. Unlike a nickname, an empty signature is accepted and
		// stored as "".
		me.call("User/Set", "signature", "Old words");
		AppConfig.currentUser.signature = "Old words";
		ChangeSignatureActivity editor = edit(R.id.btn_sig, ChangeSignatureActivity.class);
		save(editor, "");
		assertEquals("", server().getString("signature"));
		assertTrue(editor.isFinishing());
	}

	private ChangePhoneNOActivity phoneEditor() throws Exception {
		// Every phone test starts with no number on the server, in AppConfig and, after the
		// broadcast, on screen.
		me.call("User/Set", "mobile", "");
		AppConfig.currentUser.mobile = "";
		profile.sendBroadcast(new Intent("com.ixsarel.kannb.userset"));
		AppTestSupport.settle();
		return edit(R.id.btn_phone, ChangePhoneNOActivity.class);
	}

	@Test
	public void setsAPhoneNumber() throws Exception {
		ChangePhoneNOActivity editor = phoneEditor();
		// Keeps all but the first three digits, so the length stays valid: 13912345678 would
		// become 13812345678.
		String mobile = "138" + me.mobile.substring(3);
		save(editor, mobile);
		assertEquals(mobile, server().getString("mobile"));
		assertEquals(mobile, AppConfig.currentUser.mobile);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void refusesATakenPhoneNumber() throws Exception {
		ChatUser other = new ChatUser("Cy" + System.nanoTime());
		// That number belongs to another account, so the save is refused and the number stays
		// empty.
		save(phoneEditor(), other.mobile);
		AppTestSupport.untilToast(R.string.invalid_msg_error_phoneexist);
		assertEquals("", server().getString("mobile"));
	}

	@Test
	public void refusesAMalformedPhoneNumber() throws Exception {
		save(phoneEditor(), "12ab");
		AppTestSupport.untilToast(R.string.invalid_msg_error_phone_no);
		assertEquals("", server().getString("mobile"));
	}

	private static void choose(Spinner spinner, String item) {
		spinner.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0));
		// Every matching index is selected in turn, so with duplicate texts the last one wins.
		// With no match the selection stays where it was and the assertion below fails.
		for (int i = 0; i < spinner.getCount(); i++)
			if (spinner.getItemAtPosition(i).toString().equals(item)) spinner.setSelection(i);
		AppTestSupport.settle();
		assertEquals(item, spinner.getSelectedItem().toString());
	}

	@Test
	public void picksProvinceCityAndDistrict() throws Exception {
		ChangeAddressActivity editor = edit(R.id.btn_address, ChangeAddressActivity.class);
		choose(editor.provinceSpinner, "广东省");
		choose(editor.citySpinner, "深圳市");
		choose(editor.countySpinner, "南山区");
		// The three picks are joined with | in display_edit, and the same string becomes the
		// location on the server and in AppConfig.
		assertEquals("广东省|深圳市|南山区", text(editor, R.id.display_edit));

		editor.findViewById(R.id.btn_finish).performClick();
		AppTestSupport.settle();
		assertEquals("广东省|深圳市|南山区", server().getString("location"));
		assertEquals("广东省|深圳市|南山区", AppConfig.currentUser.location);
		assertTrue(editor.isFinishing());
	}

	@Test
	public void opensOnTheSavedAddress() throws Exception {
		// Set only locally. The editor must open with this string split back into its spinners,
		// and picking a new district rewrites only the last part.
		AppConfig.currentUser.location = "四川省|成都市|武侯区";
		profile.sendBroadcast(new Intent("com.ixsarel.kannb.userset"));
		AppTestSupport.settle();
		ChangeAddressActivity editor = edit(R.id.btn_address, ChangeAddressActivity.class);
		assertEquals("四川省|成都市|武侯区", text(editor, R.id.display_edit));
		assertEquals("武侯区", editor.countySpinner.getSelectedItem().toString());
		choose(editor.countySpinner, "锦江区");
		assertEquals("四川省|成都市|锦江区", text(editor, R.id.display_edit));
	}

	@Test
	public void bindsWeiboOnceOnly() throws Exception {
		// The stub clears the uid once a sign-in reads it, so it is set again before the second
		// click. Binding the same uid twice gives bind_failed_repeat.
		String uid = "wb" + System.nanoTime();
		UMSocialService.setSinaUid(uid);
		profile.findViewById(R.id.btn_account).performClick();
		AppTestSupport.settle();
		AppTestSupport.untilToast(R.string.bind_success);

		UMSocialService.setSinaUid(uid);
		profile.findViewById(R.id.btn_account).performClick();
		AppTestSupport.settle();
		AppTestSupport.untilToast(R.string.bind_failed_repeat);
	}

	@Test
	public void aWeiboBoundToAnotherUserSaysItIsAlreadyBound() throws Exception {
		String uid = "wb" + System.nanoTime();
		// Dan binds this uid first, so the signed-in user's bind is refused with the same message.
		new ChatUser("Dan").call("User/BindWeibo", "weibo", uid);
		UMSocialService.setSinaUid(uid);
		profile.findViewById(R.id.btn_account).performClick();
		AppTestSupport.untilToast(R.string.bind_failed_repeat);
	}

	@Test
	public void failsToBindWithoutAWeiboUidOrOnARefusedReply() throws Exception {
		// An empty uid is not null, so the stub completes the sign-in instead of cancelling it,
		// and binding reports bind_failed.
		UMSocialService.setSinaUid("");
		profile.findViewById(R.id.btn_account).performClick();
		AppTestSupport.settle();
		AppTestSupport.untilToast(R.string.bind_failed);

		// Clears the recorded toasts so the next wait cannot be met by the first bind_failed.
		ShadowToast.reset();
		// Feeds a status 1 reply straight to a callback chain built by hand, which must also end
		// in bind_failed.
		new WeiboBindCallback(new WeiboAuthListener(new WeiboBindClickListener(profile))).onResponse(200, "{\"status\":1}", null);
		AppTestSupport.untilToast(R.string.bind_failed);
	}
}
