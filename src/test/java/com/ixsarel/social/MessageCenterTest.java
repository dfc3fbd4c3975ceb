/*
 * Tests the message center's three tabs (responses, private messages, system notices) against the
 * test server, with one user signed into the app and a second user producing likes, comments and
 * messages. Each test opens MessageCenterActivity on a chosen tab, then checks badges, server
 * counters, the rows each tab's adapter binds, and what tapping or swiping a row starts or
 * deletes. The row and adapter helpers unwrap the list's header adapter, so positions count only
 * real items. AppTestSupport.settle runs after actions so server replies are applied before
 * assertions.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixsarel.kannb.data.database.InfoDatabaseHelper;
import com.ixsarel.kannb.ui.ViewPagerFix;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterTest {
	private ChatUser me;
	private ChatUser friend;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		me = new ChatUser("Ann");
		friend = new ChatUser("Bob");
		me.signInApp();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/**
	 * The "index" extra selects the opening tab: 0 responses, 1 private messages, 2 system
	 * notices.
	 */
	private MessageCenterActivity open(int index) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("index", index);
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
		AppTestSupport.settle();
		return centre;
	}

	/** Row `position` of tab `tab`, bound by the tab's own adapter. */
	static View row(View tab, int position) {
		ListView list = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView();
		return adapter(tab).getView(position, null, list);
	}

	static ListAdapter adapter(View tab) {
		ListAdapter a = ((PullToRefreshListView) tab.findViewById(R.id.pull_refresh_list)).getRefreshableView().getAdapter();
		// Lists with header or footer views wrap their adapter; unwrapping makes getCount and
		// positions refer to items only.
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	private JSONObject counters() throws Exception {
		return me.call("Notify/Counter").getJSONObject("data");
	}

	@Test
	public void opensOnTheAskedTabAndResetsBadges() throws Exception {
		int share = me.call("User/Share", "content", "Noodles").getInt("data");
		friend.call("Like/Like", "to", share);
		friend.call("PM/Send", "to", me.uid, "message", "hi");
		// Copies the server counters into AppConfig as the app would hold them before opening the
		// message center.
		AppConfig.responseCount = counters().getInt("response");
		AppConfig.pmCount = counters().getInt("pm");
		assertEquals(1, AppConfig.pmCount);

		MessageCenterActivity centre = open(1);
		assertEquals(1, ((ViewPagerFix) centre.findViewById(R.id.vPager)).getCurrentItem());
		// Opening tab 1 zeroes the private message count locally and on the server and hides its
		// badge, while the response badge still shows the one like.
		assertEquals(0, AppConfig.pmCount);
		assertEquals(0, counters().getInt("pm"));
		assertEquals(View.GONE, centre.findViewById(R.id.btn_pm_mask).getVisibility());
		assertEquals(View.VISIBLE, centre.findViewById(R.id.btn_response_mask).getVisibility());
		assertEquals("1", text(centre.getWindow().getDecorView(), R.id.btn_response_mask));

		// Switching to tab 0 clears the response counter and hides its badge.
		centre.findViewById(R.id.text1).performClick();
		AppTestSupport.settle();
		assertEquals(0, ((ViewPagerFix) centre.findViewById(R.id.vPager)).getCurrentItem());
		assertEquals(0, counters().getInt("response"));
		assertEquals(View.GONE, centre.findViewById(R.id.btn_response_mask).getVisibility());
	}

	@Test
	public void responseTapOpensTheShare() throws Exception {
		int share = me.call("User/Share", "content", "Dumplings").getInt("data");
		friend.call("Comment/Comment", "to", share, "content", "Looks great");
		MessageCenterActivity centre = open(0);

		View row = row(centre.pages.get(0), 0);
		assertEquals("Bob", text(row, R.id.header_title));
		assertEquals("Looks great", text(row, R.id.comment));
		row.performClick();
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(ShareDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(share, next.getIntExtra("id", 0));
		// A response row opens the share's details with the share id and flag 1.
		assertEquals(1, next.getIntExtra("flag", 0));
	}

	@Test
	public void privateMessageListOpensMarksReadAndSwipeDeletes() throws Exception {
		friend.call("PM/Send", "to", me.uid, "message", "see you at 8");
		MessageCenterActivity centre = open(1);
		View tab = centre.pages.get(1);
		View row = row(tab, 0);
		assertEquals("Bob", text(row, R.id.header_title));
		assertEquals("see you at 8", text(row, R.id.comment));

		row.performClick();
		AppTestSupport.settle();
		Intent next = shadowOf(centre).getNextStartedActivity();
		assertEquals(PMChatActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(friend.uid, next.getIntExtra("id", 0));
		// Reading the local pmlist table confirms the conversation was marked read for this owner
		// once opened.
		String[] unread = InfoDatabaseHelper.getInstance(centre).getPMListDao()
				.queryRaw("select unread from pmlist where owner = ?", me.mobile).getFirstResult();
		assertEquals("0", unread[0]);

		// Deleting a conversation asks for confirmation first; after it, the tab is empty and so
		// is the server's list.
		row.findViewById(R.id.item_right).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(0, adapter(tab).getCount());
		assertEquals(0, me.call("PM/GetList", "page", 0, "size", 10).getJSONObject("data").getJSONArray("list").length());
	}

	@Test
	public void systemNoticeSwipeDeletes() throws Exception {
		MessageCenterActivity centre = open(2);
		View tab = centre.pages.get(2);
		View row = row(tab, 0);
		// A new user already has a welcome system notice at row 0.
		assertEquals("Welcome", text(row, R.id.header_title));

		// Unlike a conversation, a system notice is deleted straight away, with no confirmation
		// dialog.
		row.findViewById(R.id.item_right).performClick();
		AppTestSupport.settle();
		assertEquals(0, adapter(tab).getCount());
		assertEquals(0, me.call("Notify/System", "from", -1, "size", 10).getJSONObject("data").getJSONArray("list").length());
	}
}
