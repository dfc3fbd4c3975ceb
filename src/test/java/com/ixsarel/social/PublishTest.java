/*
 * Drives the publish screen against the test server: writing text, adding photos from the picker
 * or the camera, choosing privacy and a scored shop, then publishing, cancelling to a draft or
 * failing. Photos are real small JPEG files under the app's files directory. Results from the
 * picker, camera, edit and score screens are fed back through receiveResult in the order the
 * screen started them. Outcomes are then checked on the server, in the broadcasts and toasts, in
 * the draft store and on a newly opened screen. One test swaps the application's HTTP client by
 * reflection so that every photo upload is refused.
 */
package com.ixsarel.social;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixsarel.kannb.data.database.dao.PublishCacheDao;
import com.ixsarel.kannb.photo.PhotoListEditActivity;
import com.ixsarel.kannb.photo.picker.MultipleImageActivity;

import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
	private ChatUser me;

	@Before
	public void setUp() throws Exception {
		AppTestSupport.startServer();
		me = new ChatUser("Ann").signInApp();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	private static String writePhoto(File file) throws IOException {
		// Makes the parent folders, then writes a 64 by 48 JPEG at quality 90; the path returned
		// is the one handed to the screen.
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return file.getPath();
	}

	private static String photo(String name) throws IOException {
		// Photos live in the app's files directory, so each name gives one file per test run.
		return writePhoto(new File(RuntimeEnvironment.getApplication().getFilesDir(), name));
	}

	private static PublishActivity open() {
		// Opened with no extras; any stored draft is restored during this first setup.
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		AppTestSupport.settle();
		return publish;
	}

	/** Row i of the photo list (the photos, then the "+" row), as the list's adapter binds it. */
	private static View row(PublishActivity publish, int i) {
		ListView list = publish.findViewById(R.id.photo_list);
		// The list carries a header, so its adapter is a HeaderViewListAdapter; unwrapping it lets
		// index 0 mean the first photo rather than the header.
		return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getView(i, null, list);
	}

	private static int rows(PublishActivity publish) {
		return ((HeaderViewListAdapter) ((ListView) publish.findViewById(R.id.photo_list)).getAdapter()).getWrappedAdapter().getCount();
	}

	private static EditText content(PublishActivity publish) {
		return publish.findViewById(R.id.content);
	}

	/** Taps "+" and picks item (0 camera, 1 album) in the source dialog; returns what was started. */
	private static ShadowActivity.IntentForResult addPhotoFrom(PublishActivity publish, int item) {
		// The last row of the wrapped adapter is the "+" row, so a tap there opens the source
		// dialog.
		row(publish, rows(publish) - 1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return shadowOf(publish).getNextStartedActivityForResult();
	}

	private static void pickPhotos(PublishActivity publish, String... paths) {
		ShadowActivity.IntentForResult picker = addPhotoFrom(publish, 1);
		// The picker must be the multiple image screen with type 0; the chosen paths come back
		// under "datalist".
		assertEquals(MultipleImageActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals(0, picker.intent.getIntExtra("type", -1));
		shadowOf(publish).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("datalist", new ArrayList<String>(Arrays.asList(paths))));
	}

	/** Takes a photo with the camera: the camera writes the file the app asked for. */
	private static String takePhoto(PublishActivity publish) throws IOException {
		ShadowActivity.IntentForResult camera = addPhotoFrom(publish, 0);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The file is written at the path from EXTRA_OUTPUT and the result carries no data, so the
		// screen has to find the photo by the path it asked for.
		String path = writePhoto(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, null);
		return path;
	}

	private static void choosePrivacy(PublishActivity publish, int item) {
		publish.findViewById(R.id.btn_select_private).performClick();
		// The tests show item 1 as "Friends only", stored as private 1, and item 2 as "Only me".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** Picks shop `json` from the search (request 3) and scores it on the real score screen. */
	private static void chooseShop(PublishActivity publish, String json) {
		publish.findViewById(R.id.btn_select_shop).performClick();
		// Only the search screen's start is checked. The score screen is built directly with the
		// shop json and flag 0, filled in with star 4, price 120 and people 2, and its result is
		// returned under the search request.
		ShadowActivity.IntentForResult search = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(SearchShopActivity.class.getName(), search.intent.getComponent().getClassName());
		Intent scoreIntent = new Intent(publish, ShopScoreActivity.class).putExtra("data", json).putExtra("flag", 0);
		ShopScoreActivity score = Robolectric.buildActivity(ShopScoreActivity.class, scoreIntent).setup().get();
		score.findViewById(R.id.star_4).performClick();
		((EditText) score.findViewById(R.id.price)).setText("120");
		((EditText) score.findViewById(R.id.people_count)).setText("2");
		score.findViewById(R.id.btn_finish).performClick();
		shadowOf(publish).receiveResult(search.intent, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
	}

	private JSONObject myOnlyShare() throws Exception {
		JSONObject list = me.call("Share/GetList", "uid", me.uid);
		// Asserts there is exactly one share, then loads its full data by id.
		assertEquals(1, list.getJSONObject("data").getJSONArray("list").length());
		int id = list.getJSONObject("data").getJSONArray("list").getJSONObject(0).getInt("id");
		return me.call("Share/GetData", "id", id).getJSONObject("data");
	}

	@Test
	public void publishesTextPhotosShopScoreAndPrivacy() throws Exception {
		PublishActivity publish = open();
		content(publish).setText("Great noodles tonight");
		pickPhotos(publish, photo("noodles.jpg"));
		takePhoto(publish);
		// One picked photo plus one camera photo plus the "+" row makes 3 rows.
		assertEquals(3, rows(publish));
		((EditText) row(publish, 0).findViewById(R.id.image_desc)).setText("Hand-pulled");
		choosePrivacy(publish, 1);
		assertEquals("Friends only", ((TextView) publish.findViewById(R.id.private1)).getText().toString());
		chooseShop(publish, "{\"id\":105,\"name\":\"Spicy Pot Hotpot\"}");
		assertEquals("Spicy Pot Hotpot", ((TextView) publish.findViewById(R.id.shop)).getText().toString());

		content(publish).requestFocus();
		publish.findViewById(R.id.btn_publish).performClick();
		AppTestSupport.settle();

		// The loading dialog's last text is "2 of 2", so both photos were uploaded.
		assertEquals("Uploading photos: 2 of 2", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.loading_msg)).getText().toString());
		JSONObject share = myOnlyShare();
		assertEquals("Great noodles tonight", share.getString("content"));
		assertEquals(2, share.getJSONObject("images").length());
		assertTrue(share.getJSONObject("desc").toString().contains("Hand-pulled"));
		assertEquals(105, share.getJSONObject("restaurant").getInt("id"));
		assertEquals(1, share.getInt("private"));
		// Success sends one broadcast with this action and closes the screen.
		assertEquals("com.ixsarel.kannb.usershare", shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
		assertTrue(publish.isFinishing());
	}

	/** Sends every photo upload without its file: the server refuses it. */
	static class UploadsLoseTheirFile extends DefaultHttpClient {
		int uploads;
		private final String token;

		UploadsLoseTheirFile(String token) {
			super(new PoolingClientConnectionManager());
			this.token = token;
		}

		@Override
		public CloseableHttpResponse execute(HttpUriRequest request) throws IOException {
			if (!request.getURI().getPath().endsWith("/User/Upload")) return super.execute(request);
			uploads++;
			HttpPost post = new HttpPost(request.getURI());
			post.setEntity(new UrlEncodedFormEntity(Collections.singletonList(new BasicNameValuePair("token", token))));
			return super.execute(post);
		}
	}

	@Test
	public void aRefusedUploadDeletesTheHalfMadeShareAndSaysSo() throws Exception {
		// The application's private httpClient field is swapped so that every request the screen
		// makes goes through the failing client.
		Field client = MyApplication.class.getDeclaredField("httpClient");
		client.setAccessible(true);
		UploadsLoseTheirFile failing = new UploadsLoseTheirFile(me.token);
		client.set(RuntimeEnvironment.getApplication(), failing);
		PublishActivity publish = open();
		content(publish).setText("Lost photo");
		pickPhotos(publish, photo("lost.jpg"));

		content(publish).requestFocus();
		publish.findViewById(R.id.btn_publish).performClick();
		AppTestSupport.settle();
		// Failure is reported from background work, so this waits up to 100 rounds of 10 ms for a
		// toast to appear.
		for (int i = 0; i < 100 && ShadowToast.getTextOfLatestToast() == null; i++) {
			Thread.sleep(10);
			AppTestSupport.settle();
		}

		// One photo but three upload calls, so the refused upload was tried again twice before the
		// screen gave up.
		assertEquals(3, failing.uploads);
		// The list call now answers with status 4 instead of listing the half-made share.
		assertEquals(4, me.call("Share/GetList", "uid", me.uid).getInt("status"));
		assertEquals("Sharing failed, please try again", ShadowToast.getTextOfLatestToast());
		assertFalse(publish.isFinishing());
		// On failure the screen stays open and sends no broadcast.
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void leavingSavesADraftThatTheNextScreenRestoresOnce() throws Exception {
		PublishActivity publish = open();
		content(publish).setText("Half written");
		String kept = photo("kept.jpg");
		pickPhotos(publish, kept, photo("dropped.jpg"));
		((EditText) row(publish, 0).findViewById(R.id.image_desc)).setText("Crispy");
		choosePrivacy(publish, 2);
		chooseShop(publish, "{\"id\":104,\"name\":\"Green Leaf Vegetarian\"}");

		// Tapping row 1's image opens the edit screen with both descriptions, the second empty,
		// and index 1. The edit result keeps only the first photo, so the other one is dropped.
		row(publish, 1).findViewById(R.id.image).performClick();
		ShadowActivity.IntentForResult edit = shadowOf(publish).getNextStartedActivityForResult();
		assertEquals(PhotoListEditActivity.class.getName(), edit.intent.getComponent().getClassName());
		assertEquals(Arrays.asList("Crispy", ""), edit.intent.getStringArrayListExtra("desclist"));
		assertEquals(1, edit.intent.getIntExtra("index", -1));
		shadowOf(publish).receiveResult(edit.intent, Activity.RESULT_OK,
				new Intent().putStringArrayListExtra("datalist", new ArrayList<String>(Collections.singletonList(kept))));

		// Item 0 of the cancel dialog keeps a draft and closes the screen.
		publish.findViewById(R.id.btn_cancel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertTrue(publish.isFinishing());
		AppTestSupport.settle();

		PublishActivity again = open();
		assertEquals("Half written", content(again).getText().toString());
		// One kept photo plus the "+" row gives 2 rows.
		assertEquals(2, rows(again));
		assertEquals("Crispy", ((EditText) row(again, 0).findViewById(R.id.image_desc)).getText().toString());
		assertEquals("Only me", ((TextView) again.findViewById(R.id.private1)).getText().toString());
		assertEquals("Green Leaf Vegetarian", ((TextView) again.findViewById(R.id.shop)).getText().toString());
		assertTrue(again.findViewById(R.id.btn_publish).isEnabled());
		// After being restored, the draft is gone from the store, so a later open starts empty.
		assertTrue(new PublishCacheDao(again).findByOwner(me.uid + "").isEmpty());
	}

	@Test
	public void aDraftKeepsThePhotosWhoseRowsWereNeverShown() throws Exception {
		PublishActivity publish = open();
		content(publish).setText("Six dishes");
		String[] photos = new String[6];
		for (int i = 0; i < photos.length; i++) photos[i] = photo("dish" + i + ".jpg");
		// Six photos are picked but rows are bound one by one through getView, so not all of them
		// are shown before cancelling; reopening must still give 6 photos plus "+", 7 rows.
		pickPhotos(publish, photos);
		publish.findViewById(R.id.btn_cancel).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AppTestSupport.settle();

		assertEquals(photos.length + 1, rows(open()));
	}

	@Test
	public void theReopenedScoreScreenKeepsThePriceAndPeople() {
		PublishActivity publish = open();
		chooseShop(publish, "{\"id\":105,\"name\":\"Spicy Pot Hotpot\"}");
		// A second shop tap starts the score screen again, and the intent it gets must bring back
		// the price and people entered the first time.
		publish.findViewById(R.id.btn_select_shop).performClick();
		ShadowActivity.IntentForResult again = shadowOf(publish).getNextStartedActivityForResult();
		ShopScoreActivity score = Robolectric.buildActivity(ShopScoreActivity.class, again.intent).setup().get();
		assertEquals("120", AppTestSupport.text(score, R.id.price));
		assertEquals("2", AppTestSupport.text(score, R.id.people_count));
		score.findViewById(R.id.btn_finish).performClick();
		shadowOf(publish).receiveResult(again.intent, shadowOf(score).getResultCode(), shadowOf(score).getResultIntent());
		// After the second finish, the 120 entered for 2 people is held on the screen as price 60
		// and people 2.
		assertEquals(60, publish.restaurant.getPrice());
		assertEquals(2, publish.restaurant.getPeopleCount());
	}

	@Test
	public void publishStaysOffUntilThereIsTextAndAPhoto() throws Exception {
		PublishActivity publish = open();
		View button = publish.findViewById(R.id.btn_publish);
		assertFalse(button.isEnabled());
		content(publish).setText("Just words");
		assertFalse(button.isEnabled());
		content(publish).setText("");
		pickPhotos(publish, photo("alone.jpg"));
		assertFalse(button.isEnabled());
		content(publish).setText("Now both");
		assertTrue(button.isEnabled());
		content(publish).setText("");
		assertFalse(button.isEnabled());
	}
}
