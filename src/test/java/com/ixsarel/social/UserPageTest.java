/*
 * Tests DynamicOtherActivity, the page listing one user's shares under a header row, under
 * Robolectric against the AppTestSupport server. Users and their shares are made through server
 * calls and a viewer signs in. open() then starts the page for the owner, and the helpers below
 * read its pull-to-refresh list, where row 0 is the header and shares follow newest first.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.next;
import static com.ixsarel.social.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;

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

@RunWith(RobolectricTestRunner.class)
public class UserPageTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
		// Each test starts signed out and signs in its viewer itself, which decides whether the
		// page is someone else's or one's own.
		AppConfig.clearSession();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	private static DynamicOtherActivity open(ChatUser user) {
		// The page reads the owner's uid and name from these extras.
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DynamicOtherActivity.class)
				.putExtra("id", user.uid).putExtra("name", user.name);
		DynamicOtherActivity a = Robolectric.buildActivity(DynamicOtherActivity.class, i).setup().get();
		AppTestSupport.settle();
		return a;
	}

	private static ListView list(Activity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static View row(Activity a, int position) {
		// Builds a fresh row view from the adapter with no recycled view, so the row shows the
		// current data even when it is off screen.
		return list(a).getAdapter().getView(position, null, list(a));
	}

	private static int rows(Activity a) {
		// Subtracts the header at position 0 and any footers: 10 shares with one footer give a
		// count of 12, and 12 − 1 − 1 = 10.
		return list(a).getAdapter().getCount() - 1 - list(a).getFooterViewsCount();
	}

	@Test
	public void pageShowsTheirInfoAndSharesAndPullsNewerAndOlder() throws Exception {
		ChatUser olive = new ChatUser("Olive");
		for (int i = 1; i <= 12; i++) olive.call("User/Share", "content", "Dish " + i);
		long postedAt = System.currentTimeMillis() / 1000;
		new ChatUser("Victor").signInApp();
		DynamicOtherActivity a = open(olive);
		assertEquals("Olive", text(row(a, 0), R.id.header_title));
		assertEquals(View.VISIBLE, row(a, 0).findViewById(R.id.header_other_wrapper).getVisibility());
		// There are 12 shares but one page of 10, newest first, so row 1 is Dish 12. delete_btn
		// stays hidden on another user's page.
		assertEquals(10, rows(a));
		assertEquals("Dish 12", text(row(a, 1), R.id.desc_title));
		assertEquals(View.GONE, row(a, 1).findViewById(R.id.delete_btn).getVisibility());

		list(a).setSelection(list(a).getCount() - 1);
		// Idles the main looper so the jump to the list's end takes effect before the drag.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// An upward drag at the list's end loads the older page: 12 rows, with Dish 1 last at row
		// 12.
		AppTestSupport.drag(a.findViewById(R.id.pull_refresh_list), 10, 400, 10, 100);
		AppTestSupport.settle();
		assertEquals(12, rows(a));
		assertEquals("Dish 1", text(row(a, 12), R.id.desc_title));

		// the cache orders by createtime (seconds): a newer share must come in a later second
		while (System.currentTimeMillis() / 1000 <= postedAt) Thread.sleep(10);
		olive.call("User/Share", "content", "Dish 13");
		list(a).setSelection(0);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		// Back at the top, a downward drag fetches the newer share and puts Dish 13 first.
		AppTestSupport.drag(a.findViewById(R.id.pull_refresh_list), 10, 200, 10, 500);
		AppTestSupport.settle();
		assertEquals("Dish 13", text(row(a, 1), R.id.desc_title));
	}

	@Test
	public void followButtonShowsFollowFollowingAndMutualAndChatOpensPrivateMessages() throws Exception {
		ChatUser olive = new ChatUser("Olive"), victor = new ChatUser("Victor").signInApp();
		DynamicOtherActivity a = open(olive);
		assertEquals("Follow", text(row(a, 0), R.id.header_attention_text));
		row(a, 0).findViewById(R.id.header_attention_btn).performClick();
		AppTestSupport.settle();
		assertEquals("Following", text(row(a, 0), R.id.header_attention_text));
		// Each tap toggles the follow on the server, so fans goes to 1 and then back to 0.
		assertEquals(1, olive.call("User/Info").getJSONObject("data").getInt("fans"));
		row(a, 0).findViewById(R.id.header_attention_btn).performClick();
		AppTestSupport.settle();
		assertEquals("Follow", text(row(a, 0), R.id.header_attention_text));
		assertEquals(0, olive.call("User/Info").getJSONObject("data").getInt("fans"));

		olive.call("Friend/Follow", "uid", victor.uid);
		victor.call("Friend/Follow", "uid", olive.uid);
		// The page is reopened so it loads the two follows made through the server.
		a = open(olive);
		assertEquals("Mutual", text(row(a, 0), R.id.header_attention_text));

		row(a, 0).findViewById(R.id.header_private_msg).performClick();
		// The chat button opens PMChatActivity with the page owner's id and name.
		Intent chat = next(a, PMChatActivity.class);
		assertEquals(olive.uid, chat.getIntExtra("id", 0));
		assertEquals("Olive", chat.getStringExtra("name"));
	}

	@Test
	public void ownPageChangesTheAvatarAndDeletesAShare() throws Exception {
		ChatUser me = new ChatUser("Mia").signInApp();
		me.call("User/Share", "content", "Soup");
		me.call("User/Share", "content", "Salad");
		// An empty local UserInfo receives the new avatar URL, which is checked after the upload.
		AppConfig.currentUser = new UserInfo();
		DynamicOtherActivity a = open(me);
		// On one's own page the header_other_wrapper part of the header is hidden.
		assertEquals(View.GONE, row(a, 0).findViewById(R.id.header_other_wrapper).getVisibility());

		row(a, 0).findViewById(R.id.header_img).performClick();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The decoded Base64 bytes fill a temporary .png in the cache dir, which is handed back as
		// the results' data URI.
		File png = File.createTempFile("pic", ".png", RuntimeEnvironment.getApplication().getCacheDir());
		Files.write(png.toPath(), android.util.Base64.decode(
				"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0));
		// A result for request 169 must make the page start another activity for result with
		// request 170. The result for 170, with the same file, then leads to the upload.
		a.onActivityResult(169, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		assertEquals(170, shadowOf(a).getNextStartedActivityForResult().requestCode);
		a.onActivityResult(170, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
		AppTestSupport.settle();
		String avatar = me.call("User/Info").getJSONObject("data").getString("avatar");
		assertTrue(avatar.contains("/img/"));
		assertEquals(avatar, AppConfig.currentUser.avatar);

		// Salad is newest, so it is row 1. Confirming the delete dialog's positive button removes
		// it both on screen and on the server.
		assertEquals("Salad", text(row(a, 1), R.id.desc_title));
		row(a, 1).findViewById(R.id.delete_btn).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(1, rows(a));
		assertEquals("Soup", text(row(a, 1), R.id.desc_title));
		assertEquals(1, me.call("User/Info").getJSONObject("data").getInt("share"));
	}

	@Test
	public void rowsLikeCommentAndOpenTheShare() throws Exception {
		ChatUser olive = new ChatUser("Olive");
		int share = olive.call("User/Share", "content", "Tacos").getInt("data");
		ChatUser victor = new ChatUser("Victor").signInApp();
		DynamicOtherActivity a = open(olive);
		row(a, 1).findViewById(R.id.btn_like_wrapper).performClick();
		AppTestSupport.settle();
		// Share/GetData, asked as the viewer, reports liked "1" after the tap, and the heart
		// switches to heartred.
		assertEquals("1", victor.call("Share/GetData", "id", share).getJSONObject("data").getString("liked"));
		assertEquals(R.drawable.heartred, shadowOf(((android.widget.ImageView) row(a, 1).findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId());

		row(a, 1).findViewById(R.id.btn_comment_wrapper).performClick();
		assertEquals(share, next(a, CommentActivity.class).getIntExtra("id", 0));
		// A tap on the row body opens ShareDetailsActivity with the share id and flag 1.
		row(a, 1).performClick();
		Intent details = next(a, ShareDetailsActivity.class);
		assertEquals(share, details.getIntExtra("id", 0));
		assertEquals(1, details.getIntExtra("flag", 0));
	}

	@Test
	public void likeAndUnlikeOfSharesDeletedMeanwhileKeepTheirHearts() throws Exception {
		ChatUser olive = new ChatUser("Olive");
		int tacos = olive.call("User/Share", "content", "Tacos").getInt("data");
		int soup = olive.call("User/Share", "content", "Soup").getInt("data");
		ChatUser victor = new ChatUser("Victor").signInApp();
		victor.call("Like/Like", "to", tacos);
		DynamicOtherActivity a = open(olive);
		// Both shares are deleted on the server after the page loaded them, so the rows still show
		// what was loaded.
		olive.call("Share/Delete", "id", tacos);
		olive.call("Share/Delete", "id", soup);

		assertEquals("Soup", text(row(a, 1), R.id.desc_title));
		row(a, 1).findViewById(R.id.btn_like_wrapper).performClick();
		row(a, 2).findViewById(R.id.btn_like_wrapper).performClick();
		AppTestSupport.settle();
		// Tapping like on deleted Soup and on deleted Tacos, which Victor had liked, leaves both
		// hearts as they were: grey and red.
		assertEquals(R.drawable.heartgrey, shadowOf(((android.widget.ImageView) row(a, 1).findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId());
		assertEquals(R.drawable.heartred, shadowOf(((android.widget.ImageView) row(a, 2).findViewById(R.id.btn_like)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void anEmptyFirstPageClearsSharesLeftInTheCache() throws Exception {
		ChatUser olive = new ChatUser("Olive");
		int share = olive.call("User/Share", "content", "Tacos").getInt("data");
		new ChatUser("Victor").signInApp();
		// The first open loads Tacos. After its deletion, the second open gets an empty first
		// page, which must drop the old row and show no_content.
		open(olive);
		olive.call("Share/Delete", "id", share);
		DynamicOtherActivity a = open(olive);
		assertEquals(0, rows(a));
		assertEquals(View.VISIBLE, a.findViewById(R.id.no_content).getVisibility());
	}
}
