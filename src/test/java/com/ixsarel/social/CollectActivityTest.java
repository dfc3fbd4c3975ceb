/*
 * Tests the collections screen against the server. Ann shares posts and Ben, signed in, collects
 * them. Each test opens CollectActivity and checks rows, paging, the local cache, the empty state,
 * the detail intent or the uncollect dialog.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixsarel.kannb.data.database.dao.CollectDao;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CollectActivityTest {
	private ChatUser author;
	private ChatUser me;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		author = new ChatUser("Ann");
		me = new ChatUser("Ben");
		ShareTestData.signIn(me);
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	private int collected(String content) throws Exception {
		// Ann posts the share and Ben collects it as a SHARE; the share's id is returned for
		// intent checks.
		int id = ShareTestData.share(author, content);
		me.call("Collect/Collect", "type", "SHARE", "to", "" + id);
		return id;
	}

	private CollectActivity open() {
		CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
		AppTestSupport.settle();
		return a;
	}

	private static View row(CollectActivity a, int i) {
		// A null convertView asks for a fresh row, built from the adapter's current data.
		return a.listAdapter.getView(i, null, a.listView);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.cover_title)).getText().toString();
	}

	@Test
	public void listsCachedThenServerPagesAndPullsUpForMore() throws Exception {
		for (int i = 1; i <= 12; i++) collected("share " + i);
		CollectActivity a = open();
		assertEquals(10, a.listAdapter.getCount());
		assertEquals(View.GONE, a.noContentView.getVisibility());
		// Calls the pull-up listener directly instead of dragging; the second page adds the
		// remaining two of twelve.
		new CollectRefreshListener(a).onPullUpToRefresh(a.pullRefreshList);
		AppTestSupport.settle();
		assertEquals(12, a.listAdapter.getCount());

		CollectActivity again = Robolectric.buildActivity(CollectActivity.class).setup().get();
		// Only the main looper is idled, not settle, so the twelve rows must come from the local
		// cache.
		ShadowLooper.shadowMainLooper().idle();
		assertEquals(12, again.listAdapter.getCount()); // cached, before the server answers
		AppTestSupport.settle(); // its load task must not outlive the test
	}

	@Test
	public void emptyListShowsItsEmptyState() {
		CollectActivity a = open();
		assertEquals(0, a.listAdapter.getCount());
		assertEquals(View.VISIBLE, a.noContentView.getVisibility());
	}

	@Test
	public void tapOpensTheSharesDetails() throws Exception {
		int id = collected("Dumplings");
		CollectActivity a = open();
		View row = row(a, 0);
		assertEquals("Dumplings", title(row));
		row.performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShareDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(id, next.getIntExtra("id", 0));
	}

	@Test
	public void deletePanelAsksAndOnlyOkUncollects() throws Exception {
		collected("Keep");
		collected("Drop");
		CollectActivity a = open();
		View right = row(a, 0).findViewById(R.id.item_right);
		// A positive width means the row's delete panel was given space.
		assertTrue(right.getLayoutParams().width > 0);

		right.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		AppTestSupport.settle();
		assertEquals(2, a.listAdapter.getCount());

		right.performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(1, a.listAdapter.getCount());
		// Row 0 was "Drop", the later collection, so "Keep" is left; the local CollectDao for the
		// session and the server list each hold one.
		assertEquals("Keep", title(row(a, 0)));
		assertEquals(1, new CollectDao(a).findByOwner(AppConfig.sessionKey).size());
		assertEquals(1, me.call("User/GetCollectList", "page", "0")
				.getJSONObject("data").getJSONArray("list").length());
	}
}
