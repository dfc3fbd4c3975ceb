/*
 * Exercises the private chat screen against the test server, with one signed-in user and one other
 * user per test. Messages are created through server calls, the screen is opened or driven through
 * its lifecycle, and the main looper is advanced to run polls and settle background fetches.
 * Results are read back from the adapter's bound rows and from the server's copy of the
 * conversation. The tests cover history and polling, sending, copy and delete, emoji, the offline
 * store, and leaving while a poll is still under way.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PMChatTest {
	/**
	 * The signed-in user, who sees the chat.
	 */
	private ChatUser me;
	/**
	 * The other side of the chat; its id and name go into the opening intent.
	 */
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
	 * Returns the controller rather than the activity, so a test can pause, stop and destroy the
	 * screen itself.
	 */
	private ActivityController<PMChatActivity> start() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PMChatActivity.class)
				.putExtra("id", friend.uid).putExtra("name", friend.name);
		ActivityController<PMChatActivity> chat = Robolectric.buildActivity(PMChatActivity.class, intent).setup();
		AppTestSupport.settle();
		return chat;
	}

	private PMChatActivity open() {
		return start().get();
	}

	/** The texts of the chat rows as the adapter binds them. */
	private static List<String> rows(PMChatActivity chat) {
		// Passing a null convertView makes the adapter build a fresh row for each index, so the
		// text read is always what getView binds at that position.
		List<String> out = new ArrayList<>();
		for (int i = 0; i < chat.adapter.getCount(); i++) {
			View row = chat.adapter.getView(i, null, null);
			out.add(((TextView) row.findViewById(R.id.comment)).getText().toString());
		}
		return out;
	}

	private JSONArray serverChat(ChatUser who, ChatUser with) throws Exception {
		// Fetches up to 50 messages of the chat between who and with, as the server holds them for
		// who; deletes are per side, so each side can differ.
		return who.call("PM/Chat", "uid", with.uid, "from", -1, "size", 50, "new", 0).getJSONObject("data").getJSONArray("list");
	}

	@Test
	public void openShowsHistoryThenPollsForNewMessages() throws Exception {
		friend.call("PM/Send", "to", me.uid, "message", "hello Ann");
		PMChatActivity chat = open();
		assertEquals("Bob", ((TextView) chat.findViewById(R.id.title)).getText().toString());
		assertEquals(List.of("hello Ann"), rows(chat));

		friend.call("PM/Send", "to", me.uid, "message", "are you there?");
		// Moving the main clock ten seconds ahead lets the scheduled poll run, and settle lets its
		// fetch finish; the size check of 2 shows the old message was not added twice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		AppTestSupport.settle();
		assertTrue(rows(chat).contains("are you there?"));
		assertEquals(2, rows(chat).size());
	}

	@Test
	public void sendPostsMessageAndEmptyIsNotSent() throws Exception {
		PMChatActivity chat = open();
		// With an empty input the button sends nothing, so the server has no message.
		chat.findViewById(R.id.btn_send).performClick();
		AppTestSupport.settle();
		assertEquals(0, serverChat(friend, me).length());

		chat.messageInput.setText("first");
		chat.findViewById(R.id.btn_send).performClick();
		AppTestSupport.settle();
		chat.messageInput.setText("second");
		// The keyboard's send action must behave like the button.
		chat.messageInput.onEditorAction(EditorInfo.IME_ACTION_SEND);
		AppTestSupport.settle();

		assertEquals(2, serverChat(friend, me).length());
		assertEquals("", chat.messageInput.getText().toString());
		assertTrue(rows(chat).containsAll(List.of("first", "second")));
		// Row 0 is the first message sent, and the holder marks it for the right side.
		View own = chat.adapter.getView(0, null, null);
		assertTrue(((PMChatActivity.ViewHolder) own.getTag()).isRightSide);
	}

	@Test
	public void longPressCopiesOrDeletesAMessage() throws Exception {
		friend.call("PM/Send", "to", me.uid, "message", "keep this");
		PMChatActivity chat = open();

		// A long press opens a list dialog; item 0 copies the message text to the clipboard.
		chat.adapter.getView(0, null, null).findViewById(R.id.comment).performLongClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		AppTestSupport.settle();
		ClipboardManager clip = (ClipboardManager) chat.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("keep this", clip.getPrimaryClip().getItemAt(0).getText().toString());

		chat.adapter.getView(0, null, null).findViewById(R.id.comment).performLongClick();
		// Item 1 asks for confirmation; idling shows that second dialog, whose positive button
		// deletes the message.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
		shadowOf(Looper.getMainLooper()).idle();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppTestSupport.settle();
		assertEquals(0, chat.adapter.getCount());
		assertEquals(0, serverChat(me, friend).length());
		// The delete removes the message from this side only: the sender's copy on the server
		// stays.
		assertFalse(serverChat(friend, me).length() == 0);
	}

	@Test
	public void emojiFromThePanelIsSentAndShownAsAnImage() throws Exception {
		PMChatActivity chat = open();
		chat.findViewById(R.id.biaoqing_btn).performClick();
		// The panel is visible only after the looper runs 300 ms ahead.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertEquals(View.VISIBLE, chat.viewPager.getVisibility());

		chat.gridViews.get(1).performItemClick(null, 0, 0);
		// Picking from a grid inserts the face's bracketed code as text, and one delete press
		// removes the whole code, leaving the input empty.
		assertEquals("[饥饿]", chat.messageInput.getText().toString());
		chat.findViewById(R.id.delete_btn).performClick();
		assertEquals("", chat.messageInput.getText().toString());
		chat.messageInput.setText("hi ");
		chat.gridViews.get(0).performItemClick(null, 0, 0);
		chat.findViewById(R.id.btn_send).performClick();
		AppTestSupport.settle();

		// The server stores the plain text with the code. The shown row turns the code into a
		// single image span that starts at 3, right after the three characters of "hi ".
		assertEquals("hi [微笑]", serverChat(friend, me).getJSONObject(0).getString("content"));
		Spanned shown = (Spanned) ((TextView) chat.adapter.getView(0, null, null).findViewById(R.id.comment)).getText();
		ImageSpan[] faces = shown.getSpans(0, shown.length(), ImageSpan.class);
		assertEquals(1, faces.length);
		assertEquals(3, shown.getSpanStart(faces[0]));
	}

	@Test
	public void reopenedChatShowsItsStoredMessagesWithTheNetworkOff() throws Exception {
		friend.call("PM/Send", "to", me.uid, "message", "hello Ann");
		me.call("PM/Send", "to", friend.uid, "message", "hi Bob");
		// Opening and then destroying the screen is what puts the chat into the local store; with
		// no active network afterwards, the second open can only show stored rows.
		start().pause().stop().destroy();
		AppTestSupport.settle();

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		List<String> shown = rows(open());
		assertEquals(2, shown.size());
		assertTrue(shown.containsAll(List.of("hello Ann", "hi Bob")));
	}

	@Test
	public void leavingRightAfterAPollLetsTheMessageCentreLoad() throws Exception {
		friend.call("PM/Send", "to", me.uid, "message", "hello Ann");
		ActivityController<PMChatActivity> chat = start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		// the poll: its task posts a fetch to the chat's handler, and the chat is left before that runs
		shadowOf(Looper.getMainLooper()).runOneTask();
		// Waits up to 400 times 5 ms, or 2 seconds, while the main queue stays empty, so the
		// background part of the poll has time to post back before the screen is destroyed.
		for (int i = 0; i < 400 && shadowOf(Looper.getMainLooper()).isIdle(); i++)
			Thread.sleep(5);
		chat.pause().stop().destroy();

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class).putExtra("index", 1);
		MessageCenterActivity centre = Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
		AppTestSupport.settle();
		// Row 0 of the message centre's page 1 must still show the message, so the fetch left
		// pending by the destroyed chat did not stop that list from loading.
		assertEquals("hello Ann", AppTestSupport.text(MessageCenterTest.row(centre.pages.get(1), 0), R.id.comment));
	}
}
