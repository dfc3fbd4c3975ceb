/*
 * Drives the friends screen against the test server, with one signed-in user per test, and checks
 * its two list tabs. Each test first creates follow links on the server, then opens the screen on
 * a chosen tab and settles the background loads. It then reads row counts through the shared
 * adapter and row helpers. Paging, reloading, the new-fans counter, the follow button on a fan row
 * and opening a user's page are each checked against what the server then reports.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.text;
import static com.ixsarel.social.MessageCenterTest.adapter;
import static com.ixsarel.social.MessageCenterTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixsarel.kannb.friends.FollowedView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MyFriendsTest {
	/**
	 * The signed-in user whose follows and fans the screen lists; every test gets a fresh one
	 * because setUp runs before each test.
	 */
	private ChatUser me;

	@Before
	public void setUp() throws Exception {
		// The server has to be up before signInApp, which talks to it.
		AppTestSupport.startServer();
		me = new ChatUser("Ann").signInApp();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/**
	 * The "index" extra picks the tab the screen opens on: the tests read page 0 as the followed
	 * list and page 1 as the fans list.
	 */
	private static Intent tab(int index) {
		return new Intent(RuntimeEnvironment.getApplication(), MyFriendsActivity.class).putExtra("index", index);
	}

	/**
	 * setup() runs the screen through create, start and resume; settle() then lets the first page
	 * load finish, so callers can count rows at once.
	 */
	private MyFriendsActivity open(int index) {
		MyFriendsActivity friends = Robolectric.buildActivity(MyFriendsActivity.class, tab(index)).setup().get();
		AppTestSupport.settle();
		return friends;
	}

	/**
	 * Reads the new-fans counter straight from the server, not from the app.
	 */
	private int newFans() throws Exception {
		return me.call("Notify/Counter").getJSONObject("data").getInt("newfans");
	}

	/** Scrolls the tab's list to its end and drags a finger up past the release distance. */
	private static void pullUp(View tab) {
		PullToRefreshListView ptr = tab.findViewById(R.id.pull_refresh_list);
		// Selecting the last row puts the list at its end, so the drag counts as a pull up; the
		// idle lets that layout happen before the drag starts.
		ptr.getRefreshableView().setSelection(ptr.getRefreshableView().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		// The finger moves from y 300 to y 0, which is 300 pixels upward at a fixed x.
		AppTestSupport.drag(ptr, 10, 300, 10, 0);
	}

	@Test
	public void followedTabPagesOnPullUp() throws Exception {
		// Eleven follows with a page size of 10: the first load shows 10 rows and the pull up
		// fetches the one left over, giving 11.
		for (int i = 0; i < 11; i++) me.call("Friend/Follow", "uid", new ChatUser("Cook" + i).uid);
		MyFriendsActivity friends = open(0);
		View followed = friends.pages.get(0);
		assertEquals(10, adapter(followed).getCount());

		pullUp(followed);
		AppTestSupport.settle();
		assertEquals(11, adapter(followed).getCount());
	}

	@Test
	public void followedTabReloadStartsFromTheFirstPage() throws Exception {
		me.call("Friend/Follow", "uid", new ChatUser("Bob").uid);
		MyFriendsActivity friends = open(0);
		FollowedView followed = (FollowedView) friends.pages.get(0);
		assertEquals(1, adapter(followed).getCount());

		me.call("Friend/Follow", "uid", new ChatUser("Cat").uid);
		// Two rows rather than three shows the refresh replaced the list from page one instead of
		// adding the new page to the old rows.
		followed.scrollAndRefresh();
		AppTestSupport.settle();
		assertEquals(2, adapter(followed).getCount());
	}

	@Test
	public void fansTabListsFansAndResetsTheCounter() throws Exception {
		new ChatUser("Bob").call("Friend/Follow", "uid", me.uid);
		new ChatUser("Cat").call("Friend/Follow", "uid", me.uid);
		// Seeds the app's counter from the server so opening the fans tab has something to reset;
		// both counters and the mask button are checked afterwards.
		AppConfig.newFansCount = newFans();
		ActivityController<MyFriendsActivity> controller = Robolectric.buildActivity(MyFriendsActivity.class, tab(1)).setup();
		AppTestSupport.settle();
		MyFriendsActivity friends = controller.get();
		View fans = friends.pages.get(1);
		assertEquals(2, adapter(fans).getCount());
		assertEquals(0, newFans());
		assertEquals(0, AppConfig.newFansCount);
		assertEquals(View.GONE, friends.findViewById(R.id.btn_fans_mask).getVisibility());

		// a new fan while the screen is open: reopening the tab reloads from the first page
		new ChatUser("Dan").call("Friend/Follow", "uid", me.uid);
		AppConfig.newFansCount = newFans();
		// Re-delivering the same tab intent to the open screen must reload it: three rows, not
		// five, means the old rows were dropped.
		controller.newIntent(tab(1));
		AppTestSupport.settle();
		assertEquals(3, adapter(fans).getCount());
	}

	@Test
	public void followAndUnfollowFromAFanRow() throws Exception {
		ChatUser bob = new ChatUser("Bob");
		bob.call("Friend/Follow", "uid", me.uid);
		MyFriendsActivity friends = open(1);
		View fans = friends.pages.get(1);
		// The row shows "Follow" because the fan is not yet followed back.
		assertEquals("Follow", text(row(fans, 0), R.id.btn_attention));

		// followed meanwhile from another device: the server answers "already done"
		me.call("Friend/Follow", "uid", bob.uid);
		// The tap must end in "Mutual" even though the server already has the follow.
		row(fans, 0).findViewById(R.id.btn_attention).performClick();
		AppTestSupport.settle();
		assertEquals("Mutual", text(row(fans, 0), R.id.btn_attention));

		// The second tap unfollows, which the server's followed list confirms as empty.
		row(fans, 0).findViewById(R.id.btn_attention).performClick();
		AppTestSupport.settle();
		assertEquals("Follow", text(row(fans, 0), R.id.btn_attention));
		JSONArray followed = me.call("Friend/Followed", "uid", me.uid, "page", 0, "size", 10).getJSONObject("data").getJSONArray("list");
		assertEquals(0, followed.length());

		// The third tap follows again, and the server lists that fan as followed.
		row(fans, 0).findViewById(R.id.btn_attention).performClick();
		AppTestSupport.settle();
		assertEquals("Mutual", text(row(fans, 0), R.id.btn_attention));
		followed = me.call("Friend/Followed", "uid", me.uid, "page", 0, "size", 10).getJSONObject("data").getJSONArray("list");
		assertEquals(bob.uid, followed.getJSONObject(0).getInt("uid"));
	}

	@Test
	public void tapOpensTheUserPage() throws Exception {
		ChatUser bob = new ChatUser("Bob");
		me.call("Friend/Follow", "uid", bob.uid);
		MyFriendsActivity friends = open(0);
		// The row tap starts the user page with the user's id, name and followed flag 1, because
		// the row comes from the followed tab.
		row(friends.pages.get(0), 0).performClick();
		Intent next = shadowOf(friends).getNextStartedActivity();
		assertEquals(DynamicOtherActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(bob.uid, next.getIntExtra("id", 0));
		assertEquals("Bob", next.getStringExtra("name"));
		assertEquals(1, next.getIntExtra("followed", 0));
	}
}
