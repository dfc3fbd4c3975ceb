/*
 * Drives ShareDetailsActivity under Robolectric against the test server, checking what one share
 * shows and what its buttons change. The changes are checked on the server, in the local feed and
 * favourite caches, and in the screens the buttons start. setUp posts a share by Ann with two
 * photos at shop 101 and signs Ben in, so every test views Ann's share as another user. Each
 * screen is opened through open(), which builds the activity from an intent and settles pending
 * work before any assertion. settle runs again after every click so server replies have arrived
 * before the checks.
 */
package com.ixsarel.social;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.database.dao.CollectDao;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.CollectEntity;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.photo.PhotoListViewActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.URL;

import uk.co.senab.photoview.PhotoView;

@RunWith(RobolectricTestRunner.class)
public class ShareDetailsActivityTest {
	/**
	 * Ann posts the share; me is Ben, the signed-in viewer in every test.
	 */
	private ChatUser author;
	private ChatUser me;
	/**
	 * Server id of the share made in setUp; it is passed as the intent's id extra.
	 */
	private int shareId;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		author = new ChatUser("Ann");
		me = new ChatUser("Ben");
		shareId = ShareTestData.share(author, "Great noodles", "bowl", "menu");
		ShareTestData.signIn(me);
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/**
	 * Opens the share from setUp. Tests pass -1 as dbId unless they saved a cached row, whose id
	 * they pass instead.
	 */
	private ShareDetailsActivity open(int dbId, int flag) {
		return open(shareId, dbId, flag);
	}

	/**
	 * Builds the intent with the id, dbid and flag extras, then runs the full create-start-resume
	 * cycle with setup(). It settles afterwards so the share's data has loaded before any
	 * assertion.
	 */
	private ShareDetailsActivity open(int id, int dbId, int flag) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareDetailsActivity.class)
				.putExtra("id", id).putExtra("dbid", dbId).putExtra("flag", flag);
		ShareDetailsActivity activity = Robolectric.buildActivity(ShareDetailsActivity.class, intent).setup().get();
		AppTestSupport.settle();
		return activity;
	}

	private static String text(TextView v) {
		return v.getText().toString();
	}

	@Test
	public void appShareShowsTextAuthorPhotosShopAndCounts() {
		// Both counts are 0 because Ben has neither liked nor commented. The shop name comes from
		// restaurant 101, where ShareTestData.share posts every share.
		ShareDetailsActivity a = open(-1, 0);
		assertEquals("Great noodles", text(a.contentText));
		assertEquals("Ann", text(a.headerTitle));
		assertEquals("Golden Noodle House", text(a.shopTitle));
		assertEquals("0 likes", text(a.likedCount));
		assertEquals("0 comments", text(a.commentCount));
		ListView list = (ListView) a.findViewById(R.id.photo_list);
		assertEquals(2 + 2, list.getAdapter().getCount()); // header, two photos, footer
		assertEquals("[bowl, menu]", a.photoTitles.toString());
	}

	@Test
	public void webviewShareShowsItsPage() throws Exception {
		ShareDetailsActivity a = open(900001, -1, 0); // stubs/stubserver/articles.json
		String url = AppConfig.SITE_HOST + "/web/article900001";
		// Pages on the site host get the session token appended as a query parameter. The second
		// share below shows that a page on another host is loaded unchanged.
		assertEquals(url + "?token=" + me.token, shadowOf(a.photoWebView).getLastLoadedUrl());
		// Reads the page straight from the server to check that the URL without the token serves
		// the article.
		assertTrue(new String(new URL(url).openStream().readAllBytes(), UTF_8).contains("Five noodle bars"));
		assertEquals("Editors' picks", text(a.headerTitle));
		// A web share shows the web view and hides the photo list, the text and the footer.
		assertEquals(View.VISIBLE, a.photoWebView.getVisibility());
		assertEquals(View.GONE, a.photoList.getVisibility());
		assertEquals(View.GONE, a.contentText.getVisibility());
		assertEquals(View.GONE, a.footerView.getVisibility());

		ShareDetailsActivity partner = open(900002, -1, 0); // links to another site: no session token
		assertEquals("https://www.example.org/night-markets?from=editors", shadowOf(partner.photoWebView).getLastLoadedUrl());
	}

	/** The share as the feed caches it, saved under the session. */
	private DynamicEntity cached(DynamicDao dao) throws Exception {
		// Asks the server, as Ben, for the author's shares and takes the first row, which is the
		// share from setUp since Ann posts no other.
		JSONObject row = me.call("Share/GetList", "uid", String.valueOf(author.uid))
				.getJSONObject("data").getJSONArray("list").getJSONObject(0);
		// Gson maps the raw JSON row onto the entity the feed stores. The owner is set to the
		// current session key before saving, so the row belongs to this session.
		DynamicEntity cached = new Gson().fromJson(row.toString(), DynamicEntity.class);
		cached.setOwner(AppConfig.sessionKey);
		dao.save(cached);
		return cached;
	}

	@Test
	public void likeThenUnlikeUpdatesCountServerAndCachedRow() throws Exception {
		DynamicDao dao = new DynamicDao(RuntimeEnvironment.getApplication());
		DynamicEntity cached = cached(dao);
		// Passes the saved row's id as dbid so the activity can update that cached row when the
		// like state changes.
		ShareDetailsActivity a = open(cached.get_id(), 1);

		// The first click likes the share, so the count, the server's liked field and the cached
		// row all read 1. The second click unlikes it and all of them return to 0.
		a.findViewById(R.id.bottom_btn_like).performClick();
		AppTestSupport.settle();
		assertEquals("1 likes", text(a.likedCount));
		assertEquals("1", me.call("Share/GetData", "id", "" + shareId).getJSONObject("data").getString("liked"));
		assertEquals("1", dao.findByDbid(cached.get_id()).getLiked());

		a.findViewById(R.id.bottom_btn_like).performClick();
		AppTestSupport.settle();
		assertEquals("0 likes", text(a.likedCount));
		assertEquals("0", dao.findByDbid(cached.get_id()).getLiked());
	}

	@Test
	public void likeOfAShareDeletedMeanwhileLeavesCountAndCachedRow() throws Exception {
		DynamicDao dao = new DynamicDao(RuntimeEnvironment.getApplication());
		DynamicEntity cached = cached(dao);
		ShareDetailsActivity a = open(cached.get_id(), 1);
		// The author deletes the share before the click, so the like cannot land. The test checks
		// that nothing moved: the count, the activity's shareData and the cached row all stay at
		// 0.
		author.call("Share/Delete", "id", shareId);

		a.findViewById(R.id.bottom_btn_like).performClick();
		AppTestSupport.settle();
		assertEquals("0 likes", text(a.likedCount));
		assertEquals("0", a.shareData.getLiked());
		assertEquals("0", dao.findByDbid(cached.get_id()).getLiked());
	}

	@Test
	public void favouriteThenUnfavouriteFromAFeedRowDropsTheCachedFavourite() throws Exception {
		// No cached share row here; the first click adds the share to Ben's favourites on the
		// server.
		ShareDetailsActivity a = open(-1, 1);
		a.findViewById(R.id.bottom_btn_favorites).performClick();
		AppTestSupport.settle();
		JSONObject list = me.call("User/GetCollectList", "page", "0", "size", "10");
		assertEquals(shareId, list.getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("id"));
		// Caches the server's favourite row under the current session, so the second click has a
		// local row to remove.
		CollectEntity cached = new Gson().fromJson(list.getJSONObject("data").getJSONArray("list").getJSONObject(0).toString(),
				CollectEntity.class);
		cached.setOwner(AppConfig.sessionKey);
		CollectDao dao = new CollectDao(a);
		dao.save(cached);

		a.findViewById(R.id.bottom_btn_favorites).performClick();
		AppTestSupport.settle();
		// After unfavouriting, the list query is expected to answer with status 4, and the
		// session's local favourites are empty.
		assertEquals(4, me.call("User/GetCollectList", "page", "0").getInt("status"));
		assertTrue(dao.findByOwner(AppConfig.sessionKey).isEmpty());
	}

	@Test
	public void opensCommentsAuthorShopAndShares() {
		// Each click starts one activity, and getNextStartedActivity pops it, so each check sees
		// only the screen the latest click opened.
		ShareDetailsActivity a = open(-1, 0);
		a.findViewById(R.id.bottom_btn_comment).performClick();
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(CommentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(shareId, next.getIntExtra("id", 0));

		a.headerImage.performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(DynamicOtherActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(author.uid, next.getIntExtra("id", 0));
		assertEquals("Ann", next.getStringExtra("name"));

		a.footerView.findViewById(R.id.btn_shop_details).performClick();
		next = shadowOf(a).getNextStartedActivity();
		assertEquals(ShopDetailsActivity.class.getName(), next.getComponent().getClassName());
		// 101 is the restaurant that ShareTestData.share posts every share at.
		assertEquals(101, next.getIntExtra("id", 0));

		// The share button only has to handle the click, so performClick returns true, and the
		// screen must not close.
		assertTrue(a.findViewById(R.id.bottom_btn_share).performClick());
		assertFalse(a.isFinishing());
	}

	@Test
	public void photoOpensViewerThatPagesAndClosesOnTap() {
		ShareDetailsActivity a = open(-1, 0);
		ListView list = (ListView) a.findViewById(R.id.photo_list);
		// Adapter position 2 is the second photo, menu, after the header at 0 and bowl at 1, so
		// the viewer is asked to start at index 1.
		list.getAdapter().getView(2, null, list).findViewById(R.id.image).performClick();
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(1, intent.getIntExtra("index", -1));

		// Builds the viewer from the very intent the details screen started, so it gets the same
		// photo data.
		PhotoListViewActivity viewer = Robolectric.buildActivity(PhotoListViewActivity.class, intent).setup().get();
		TextView desc = (TextView) viewer.findViewById(R.id.desc_text);
		ViewPager pager = (ViewPager) viewer.findViewById(R.id.vp_main);
		assertEquals(2, pager.getAdapter().getCount());
		// The description follows the current page: menu at the starting index 1, then bowl after
		// moving to page 0.
		assertEquals("menu", text(desc));
		pager.setCurrentItem(0);
		assertEquals("bowl", text(desc));

		PhotoView page = (PhotoView) pager.getChildAt(0);
		// A tap on a photo page closes the viewer.
		page.getOnViewTapListener().onViewTap(page, 10, 10);
		assertTrue(viewer.isFinishing());
	}
}
