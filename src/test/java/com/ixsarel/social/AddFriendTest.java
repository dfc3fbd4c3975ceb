/*
 * Tests the add-friend screen and the search results it starts, against the test server. Each test
 * signs in Ann, fills AppConfig.currentUser from her profile, and builds the add-friend screen.
 * Searches are started by keyboard, arrow button, a picked contact or a scanned code. The started
 * intents are then inspected or built into SearchResultActivity. Results are checked through fresh
 * row views, toasts and the follow lists the server returns.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ixsarel.kannb.data.entity.UserInfo;
import com.ixsarel.kannb.qrcode.activity.CaptureActivity;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {
	private ChatUser me;
	private AddFriendMainActivity screen;
	/** Unique per test: every test shares the one stand-in server's users. */
	private final String tag = "Kiwi" + System.nanoTime();

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		me = new ChatUser("Ann").signInApp();
		// Filled from User/Info before the screen is built; the scan test also reads its follow
		// count.
		AppConfig.currentUser = new UserInfo(me.call("User/Info").getJSONObject("data"));
		screen = Robolectric.buildActivity(AddFriendMainActivity.class).setup().get();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	private SearchResultActivity results(Intent search) {
		// Fails early if the intent targets another screen, then builds that screen from it and
		// settles so its first page has loaded.
		assertEquals(SearchResultActivity.class.getName(), search.getComponent().getClassName());
		SearchResultActivity a = Robolectric.buildActivity(SearchResultActivity.class, search).setup().get();
		AppTestSupport.settle();
		return a;
	}

	private static ListView list(SearchResultActivity a) {
		return ((PullToRefreshListView) a.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static View row(SearchResultActivity a, int position) {
		// A null convertView asks the adapter for a fresh row, so each call reflects the adapter's
		// current data, not an old view.
		return a.friendAdapter.getView(position, null, list(a));
	}

	/** Toasts come through a worker thread: waits until the expected one is shown. */
	private static void dragUp(View v) {
		// Drags up along the vertical centre, from 10 px above the bottom to a fifth of that; for
		// a 500 px view, from y 490 to y 98.
		float x = v.getWidth() / 2f, bottom = v.getHeight() - 10;
		AppTestSupport.drag(v, x, bottom, x, bottom / 5);
	}

	@Test
	public void keyboardSearchListsMatchesAndPullUpLoadsMore() throws Exception {
		// Eleven users share the tag as a name prefix, one more than the ten the first page shows.
		// Only the first is given a signature.
		for (int i = 0; i < 11; i++) new ChatUser(tag + i).call("User/Set", "signature", i == 0 ? "Hello" : "");
		EditText edit = (EditText) screen.findViewById(R.id.search_title);
		edit.setText(tag);
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent search = shadowOf(screen).getNextStartedActivity();
		assertEquals(tag, search.getStringExtra("data"));

		SearchResultActivity a = results(search);
		assertEquals(10, a.friendAdapter.getCount());
		assertEquals(View.GONE, a.findViewById(R.id.no_content).getVisibility());
		// a reused row shows a signature again after one without
		View reused = a.friendAdapter.getView(1, null, list(a));
		a.friendAdapter.getView(0, reused, list(a));
		assertEquals("Hello", text(reused, R.id.head_sig));
		assertEquals(View.VISIBLE, reused.findViewById(R.id.head_sig).getVisibility());

		ListView lv = list(a);
		// Selects the last loaded row so the upward drag starts at the list's end; the second page
		// then adds the eleventh match.
		lv.setSelection(9);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		dragUp(a.findViewById(R.id.pull_refresh_list));
		AppTestSupport.settle();
		assertEquals(11, a.friendAdapter.getCount());
	}

	@Test
	public void arrowSearchWithoutMatchShowsItsMessageAndAPullUpEnds() throws Exception {
		((EditText) screen.findViewById(R.id.search_title)).setText("nobody" + tag);
		screen.findViewById(R.id.search_arrow).performClick();
		SearchResultActivity a = results(shadowOf(screen).getNextStartedActivity());
		// No user has this name, so the list stays empty and the user-not-found toast appears.
		assertEquals(0, a.friendAdapter.getCount());
		AppTestSupport.untilToast(R.string.invalid_msg_user_noexist);

		dragUp(a.findViewById(R.id.pull_refresh_list));
		AppTestSupport.settle();
		// A pull-up on an empty result must still end with loading back at false.
		assertFalse(a.loading);
	}

	@Test
	public void emptyQueryShowsItsMessageAndSearchesNothing() throws Exception {
		screen.findViewById(R.id.search_arrow).performClick();
		assertNull(shadowOf(screen).getNextStartedActivity());
		AppTestSupport.untilToast(R.string.invalid_msg_search_friend);
	}

	@Test
	public void followAndUnfollowAResultThenOpenTheirPage() throws Exception {
		ChatUser bob = new ChatUser(tag);
		// Opens the results screen directly from an intent carrying the tag as its data extra,
		// without the search field.
		SearchResultActivity a = results(new Intent(screen, SearchResultActivity.class).putExtra("data", tag));
		assertEquals("Follow", text(row(a, 0), R.id.btn_attention));

		// row(a, 0) is rebuilt after each click, so the button text comes from the adapter's
		// updated data. The server's followed list confirms each change.
		row(a, 0).findViewById(R.id.btn_attention).performClick();
		AppTestSupport.settle();
		assertEquals("Following", text(row(a, 0), R.id.btn_attention));
		JSONArray followed = me.call("Friend/Followed", "uid", me.uid, "page", 0, "size", 10).getJSONObject("data").getJSONArray("list");
		assertEquals(bob.uid, followed.getJSONObject(0).getInt("uid"));

		row(a, 0).findViewById(R.id.btn_attention).performClick();
		AppTestSupport.settle();
		assertEquals("Follow", text(row(a, 0), R.id.btn_attention));
		followed = me.call("Friend/Followed", "uid", me.uid, "page", 0, "size", 10).getJSONObject("data").getJSONArray("list");
		assertEquals(0, followed.length());

		row(a, 0).performClick();
		Intent page = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicOtherActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(bob.uid, page.getIntExtra("id", 0));
		assertEquals(tag, page.getStringExtra("name"));
		// 0 because the page opens after the unfollow above.
		assertEquals(0, page.getIntExtra("followed", -1));
	}

	/** The phone's address book: contact 1 has two numbers, contact 2 none. */
	public static class Contacts extends ContentProvider {
		/**
		 * Set by a test before picking. It is static because Robolectric creates the provider
		 * instance itself, and it keeps its value across tests.
		 */
		static String number;

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
			// Phone queries return rows only when the first selection argument is "1": "000"
			// first, then the test's number. Other queries return one contact whose id is the
			// URI's last segment, with has_phone_number set only for id 1.
			if (uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString())) {
				MatrixCursor c = new MatrixCursor(new String[] { "data1" });
				if ("1".equals(args[0])) {
					c.addRow(new Object[] { "000" });
					c.addRow(new Object[] { number });
				}
				return c;
			}
			MatrixCursor c = new MatrixCursor(new String[] { "_id", "display_name", "has_phone_number" });
			String id = uri.getLastPathSegment();
			c.addRow(new Object[] { id, "Friend " + id, "1".equals(id) ? "1" : "0" });
			return c;
		}

		public boolean onCreate() { return true; }
		public String getType(Uri uri) { return null; }
		public Uri insert(Uri uri, ContentValues values) { return null; }
		public int delete(Uri uri, String s, String[] a) { return 0; }
		public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
	}

	private void pickContact(int id) {
		// Registers Contacts under the contacts authority, so the app's lookups of the picked
		// contact reach it.
		Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
		screen.findViewById(R.id.btn_contact).performClick();
		Intent pick = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(ContactsContract.Contacts.CONTENT_URI, pick.getData());
		// The pick result's data is the Contacts content URI with the contact id appended.
		shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, String.valueOf(id))));
	}

	@Test
	public void pickedContactsNumberIsSearched() throws Exception {
		ChatUser bob = new ChatUser(tag);
		Contacts.number = bob.mobile;
		pickContact(1);
		SearchResultActivity a = results(shadowOf(screen).getNextStartedActivity());
		// The keyword is bob's mobile, the contact's second number, not the "000" listed first,
		// and it finds exactly bob.
		assertEquals(bob.mobile, a.searchKeyword);
		assertEquals(1, a.friendAdapter.getCount());
		assertEquals(tag, text(row(a, 0), R.id.header_title));
	}

	@Test
	public void contactWithoutNumberShowsItsMessage() throws Exception {
		pickContact(2);
		// Contact 2 reports no phone number, so no search starts.
		assertNull(shadowOf(screen).getNextStartedActivity());
		AppTestSupport.untilToast(R.string.invalid_msg_search_noexist);
	}

	private void scan(ChatUser card) throws Exception {
		screen.findViewById(R.id.btn_qrcode).performClick();
		Intent scanner = shadowOf(screen).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
		// The scan result is the card owner's codename as the server reports it, passed back in
		// the "result" extra.
		String codename = card.call("User/Info").getJSONObject("data").getString("codename");
		shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", codename));
		AppTestSupport.settle();
	}

	@Test
	public void scannedCardIsFollowedAndTheirPageOpens() throws Exception {
		ChatUser bob = new ChatUser(tag);
		int follows = AppConfig.currentUser.follow;
		scan(bob);
		AppTestSupport.untilToast(R.string.friend_add_success);
		// A successful scan follows the card's owner and raises the signed-in user's local follow
		// count by exactly one.
		assertEquals(follows + 1, AppConfig.currentUser.follow);
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(DynamicOtherActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(bob.uid, page.getIntExtra("id", 0));
		JSONArray followed = me.call("Friend/Followed", "uid", me.uid, "page", 0, "size", 10).getJSONObject("data").getJSONArray("list");
		assertEquals(bob.uid, followed.getJSONObject(0).getInt("uid"));
	}

	@Test
	public void scannedCardAlreadyFollowedOrOwnShowsItsMessage() throws Exception {
		ChatUser bob = new ChatUser(tag);
		me.call("Friend/Follow", "uid", bob.uid);
		scan(bob);
		AppTestSupport.untilToast(R.string.friend_add_repeat);

		// Consumes any activity the first scan started, so the assertNull below sees only what
		// scanning one's own card starts.
		shadowOf(screen).getNextStartedActivity();
		scan(me);
		AppTestSupport.untilToast(R.string.friend_add_failed);
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
