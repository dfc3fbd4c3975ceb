/*
 * Drives the share comment screen under Robolectric against the test server started in setUp, with
 * one user sharing a dish and a second user signed into the app. Each test opens CommentActivity
 * for that share, acts through its real views (input field, send button, row clicks, delete
 * buttons, emoji panel) and then checks both the adapter's rows and the server's own comment list.
 * The helpers rebuild rows through the activity's adapter rather than the list, so they see the
 * bound data without any layout pass. AppTestSupport.settle runs after each action so that network
 * replies reach the main thread before anything is asserted.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.ixsarel.kannb.ui.SwipeListView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {
	/**
	 * Owner of the share being commented on; it posts comments directly through the server API to
	 * set up each test's data.
	 */
	private ChatUser author;
	/**
	 * The user signed into the app, so comments sent from the screen are posted as this user.
	 */
	private ChatUser me;
	private int shareId;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		author = new ChatUser("Ann");
		me = new ChatUser("Ben");
		// Every test comments on this one share, whose id is passed to the activity as the "id"
		// extra.
		shareId = ShareTestData.share(author, "Soup");
		ShareTestData.signIn(me);
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/**
	 * Starts the activity through its full lifecycle, then settles so the first server answer has
	 * been bound before any row is read.
	 */
	private CommentActivity open() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("id", shareId);
		CommentActivity a = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		AppTestSupport.settle();
		return a;
	}

	/**
	 * Binds row i afresh with a null convertView, so each call returns a new view filled from the
	 * adapter's current data.
	 */
	private static View row(CommentActivity a, int i) {
		SwipeListView list = (SwipeListView) a.pullRefreshList.getRefreshableView();
		return a.listAdapter.getView(i, null, list);
	}

	private static String text(View row) {
		return ((TextView) row.findViewById(R.id.comment)).getText().toString();
	}

	/**
	 * Collects the comment text of every row, newest first, for assertions that must not depend on
	 * position.
	 */
	private static List<String> texts(CommentActivity a) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < a.listAdapter.getCount(); i++) l.add(text(row(a, i)));
		return l;
	}

	/**
	 * Types into the input field and clicks send exactly as a user would, so the activity's own
	 * checks (such as refusing empty text) still run.
	 */
	private void send(CommentActivity a, String text) {
		a.inputField.setText(text);
		a.findViewById(R.id.btn_send).performClick();
		AppTestSupport.settle();
	}

	/**
	 * Reads the share's comments straight from the server, newest first, so a test can confirm
	 * what was actually stored.
	 */
	private JSONArray serverComments() throws Exception {
		return me.call("Comment/GetList", "type", "SHARE", "id", "" + shareId)
				.getJSONObject("data").getJSONArray("list");
	}

	@Test
	public void listsCachedThenServerCommentsAndPullsNewer() throws Exception {
		author.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "first");
		author.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "second");
		CommentActivity a = open();
		// Rows are newest first: the second comment posted ends up at position 0.
		assertEquals(2, a.listAdapter.getCount());
		assertEquals("second", text(row(a, 0)));
		assertEquals(View.GONE, a.noContentView.getVisibility());
		a.finish();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class).putExtra("id", shareId);
		CommentActivity again = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
		// idle() runs only the work already queued on the main thread and does not wait for the
		// network, so the count seen next can only come from what the first visit cached.
		ShadowLooper.shadowMainLooper().idle();
		assertEquals(2, again.listAdapter.getCount()); // from the cache, before the server answers
		AppTestSupport.settle();

		author.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "third");
		// Calls the pull-down handler directly, so no drag gesture is needed to fetch the newer
		// comment.
		new CommentRefreshListener(again).onPullDownToRefresh(again.pullRefreshList);
		AppTestSupport.settle();
		assertEquals(3, again.listAdapter.getCount());
		assertEquals("third", text(row(again, 0)));
	}

	@Test
	public void postsThenRepliesThenPostsPlainAgain() throws Exception {
		author.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "hello");
		CommentActivity a = open();
		send(a, "nice");
		assertEquals("nice", serverComments().getJSONObject(0).getString("comment"));
		assertEquals("", a.inputField.getText().toString());
		assertTrue(texts(a).contains("nice"));

		// Tapping another user's comment turns the next send into a reply; the hint names whom it
		// answers.
		row(a, texts(a).indexOf("hello")).performClick();
		assertEquals("Reply to Ann", a.inputField.getHint().toString());
		send(a, "thanks");
		// The newest server comment carries the replied-to user's uid, and the row shows the
		// "Reply to" prefix.
		assertEquals(author.uid, serverComments().getJSONObject(0).getInt("replyuid"));
		assertTrue(texts(a).contains("Reply to Ann: thanks"));

		// After one reply, a plain send goes out with replyuid 0, so the reply target does not
		// carry over to the next comment.
		send(a, "bye");
		assertEquals(0, serverComments().getJSONObject(0).getInt("replyuid"));
		assertTrue(texts(a).contains("bye"));
	}

	@Test
	public void deletesOwnCommentAfterConfirming() throws Exception {
		author.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "theirs");
		me.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "mine");
		CommentActivity a = open();
		// Row 1 holds the other user's comment, so its delete button stays hidden; row 0 is the
		// signed-in user's own newer comment.
		assertEquals(View.GONE, row(a, 1).findViewById(R.id.comment_delete).getVisibility());
		row(a, 0).findViewById(R.id.comment_delete).performClick();
		AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(1, serverComments().length());
		assertEquals(1, a.listAdapter.getCount());
		assertEquals("theirs", text(row(a, 0)));
	}

	@Test
	public void theRepliedToUserDeletesAReply() throws Exception {
		int mine = me.call("Comment/Comment", "type", "SHARE", "to", shareId, "content", "mine").getInt("data");
		// A third user replies to the signed-in user's comment; that reply is newest, at row 0,
		// and the replied-to user may delete it.
		new ChatUser("Cat").call("Comment/Comment", "type", "SHARE", "to", shareId, "replyto", mine, "content", "a reply");
		CommentActivity a = open();
		row(a, 0).findViewById(R.id.comment_delete).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(1, serverComments().length());
		assertEquals(List.of("mine"), texts(a));
	}

	@Test
	public void emptyCommentIsNotSent() throws Exception {
		CommentActivity a = open();
		send(a, "");
		assertEquals(a.getString(R.string.invalid_msg_not_null), ShadowToast.getTextOfLatestToast());
		// With nothing sent, the server's list call answers status 4 rather than returning a list.
		assertEquals(4, me.call("Comment/GetList", "type", "SHARE", "id", "" + shareId).getInt("status"));
		assertEquals(View.VISIBLE, a.noContentView.getVisibility());
	}

	@Test
	public void emojiPanelInsertsFacesBackspaceDeletesAndListShowsImages() throws Exception {
		CommentActivity a = open();
		a.findViewById(R.id.biaoqing_btn).performClick();
		// Advances the main looper by 300 ms so the panel's delayed show has run before its
		// visibility is read.
		ShadowLooper.shadowMainLooper().idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, a.pager.getVisibility());

		GridView page0 = a.pageViews.get(0);
		// Items 0 and 1 of the first page insert their codes, four characters each, giving eight
		// characters in the field.
		page0.performItemClick(null, 0, 0);
		page0.performItemClick(null, 1, 0);
		assertEquals("[微笑][撇嘴]", a.inputField.getText().toString());
		a.findViewById(R.id.delete_btn).performClick();
		String left = a.inputField.getText().toString();
		// Backspace must remove at least part of the second code: the text still starts with the
		// first code and is shorter than the original 8 characters.
		assertTrue(left, left.startsWith("[微笑]") && left.length() < 8);

		send(a, "yum [微笑]");
		TextView shown = (TextView) row(a, 0).findViewById(R.id.comment);
		Spanned spanned = (Spanned) shown.getText();
		ImageSpan[] faces = spanned.getSpans(0, spanned.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		// "yum " is four characters, so the one face image starts at index 4.
		assertEquals(4, spanned.getSpanStart(faces[0]));

		send(a, "[ok] [好吃] [微笑]"); // codes with no face before one that has
		// both comments may carry the same second, which orders the list
		spanned = (Spanned) ((TextView) row(a, texts(a).indexOf("[ok] [好吃] [微笑]")).findViewById(R.id.comment)).getText();
		faces = spanned.getSpans(0, spanned.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		// "[ok] " and "[好吃] " are five characters each, neither gets an image, so the only face
		// begins at 5 + 5 = 10.
		assertEquals(10, spanned.getSpanStart(faces[0]));
	}
}
