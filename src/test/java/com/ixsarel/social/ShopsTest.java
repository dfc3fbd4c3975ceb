/*
 * Exercises the shop screens under Robolectric against the test server: live search in
 * SearchShopActivity, rating a shop in ShopScoreActivity, and ShopDetailsActivity's data and map.
 * The screens chain by result: search starts the score screen for a result, and when a score comes
 * back, search finishes with that same result intent. Every text change or click is followed by
 * settle, so server replies are applied before the asserts.
 */
package com.ixsarel.social;

import static com.ixsarel.social.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.entity.Restaurant;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	@Before
	public void setUp() {
		AppTestSupport.startServer();
	}

	/** Lets work the test set going finish: Robolectric drops the main thread's queue at a test's end. */
	@After
	public void finishStartedWork() {
		AppTestSupport.settle();
	}

	/**
	 * The view holds a PullToRefreshListView; its inner ListView carries the adapter and the
	 * header and footer views.
	 */
	private static ListView list(SearchShopActivity activity) {
		return ((PullToRefreshListView) activity.findViewById(R.id.shop_list)).getRefreshableView();
	}

	/**
	 * Setting the text is what starts a search; settle then waits for its reply.
	 */
	private static void type(SearchShopActivity activity, String text) {
		((EditText) activity.findViewById(R.id.search_input)).setText(text);
		AppTestSupport.settle();
	}

	@Test
	public void searchAsOneTypesANewerQueryReplacesTheOlderAndNoMatchSaysSo() {
		SearchShopActivity activity = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
		type(activity, "noodle");
		assertEquals(1, activity.shops.size());
		assertEquals("Golden Noodle House", activity.shops.get(0).getName());

		// The second query must replace the first result rather than add to it. That means one
		// shop, and one data row once header and footer views are subtracted from the adapter
		// count.
		type(activity, "grill");
		assertEquals(1, activity.shops.size());
		assertEquals("Riverside Grill", activity.shops.get(0).getName());
		assertEquals(1, list(activity).getAdapter().getCount() - list(activity).getHeaderViewsCount()
				- list(activity).getFooterViewsCount());

		// A query with no match empties the list and shows the no-more-data toast.
		type(activity, "no such shop");
		assertTrue(activity.shops.isEmpty());
		assertEquals(activity.getString(R.string.invalid_msg_no_more_data), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pickingAShopOpensItsScoreScreenAndTheScoreComesBack() {
		SearchShopActivity search = Robolectric.buildActivity(SearchShopActivity.class).setup().get();
		type(search, "dumpling");
		ListView listView = list(search);
		// The first data row sits after the header views, so its position equals the header count.
		View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
		listView.getOnItemClickListener().onItemClick(listView, row, listView.getHeaderViewsCount(), 0);
		Intent scoreIntent = shadowOf(search).getNextStartedActivityForResult().intent;
		assertEquals(ShopScoreActivity.class.getName(), scoreIntent.getComponent().getClassName());
		// The search screen opens the score screen with flag 0; the closing test below uses flag
		// 1.
		assertEquals(0, scoreIntent.getIntExtra("flag", -1));

		ShopScoreActivity score = Robolectric.buildActivity(ShopScoreActivity.class, scoreIntent).setup().get();
		assertEquals("Blue Lantern Dumplings", ((TextView) score.findViewById(R.id.title)).getText().toString());
		// Clicking star 4 checks stars 1 to 4 and shows the matching rating title. Clicking the
		// checked star 4 again unchecks it, which leaves three stars.
		score.findViewById(R.id.star_4).performClick();
		assertTrue(((CheckBox) score.findViewById(R.id.star_1)).isChecked());
		assertFalse(((CheckBox) score.findViewById(R.id.star_5)).isChecked());
		assertEquals(score.getString(R.string.shop_star_4), ((TextView) score.findViewById(R.id.rating_title)).getText().toString());
		score.findViewById(R.id.star_4).performClick();
		assertFalse(((CheckBox) score.findViewById(R.id.star_4)).isChecked());
		((EditText) score.findViewById(R.id.price)).setText("300");
		((EditText) score.findViewById(R.id.people_count)).setText("3");
		// With price 300 for 3 people, the returned shop holds 300 / 3 = 100 as its price, and a
		// score count of 3 from the stars above.
		score.findViewById(R.id.btn_finish).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(score).getResultCode());
		Intent result = shadowOf(score).getResultIntent();
		Restaurant shop = new Gson().fromJson(result.getStringExtra("data"), Restaurant.class);
		assertEquals(3, shop.getScoreCount());
		assertEquals(100, shop.getPrice());
		assertEquals(3, shop.getPeopleCount());

		// Feeding the result back to search makes it finish and pass the same intent on to its own
		// caller.
		shadowOf(search).receiveResult(scoreIntent, Activity.RESULT_OK, result);
		assertTrue(search.isFinishing());
		assertEquals(result, shadowOf(search).getResultIntent());
	}

	@Test
	public void closingTheScoreScreenLeavesWithoutAScore() {
		// The shop arrives as JSON in the data extra, holding id 101 and its name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopScoreActivity.class)
				.putExtra("data", "{\"id\":101,\"name\":\"Golden Noodle House\"}").putExtra("flag", 1);
		ShopScoreActivity score = Robolectric.buildActivity(ShopScoreActivity.class, intent).setup().get();
		// The shop_details view opens search for a result. The back button then closes the screen
		// with RESULT_CANCELED, so no score is handed back.
		score.findViewById(R.id.shop_details).performClick();
		assertEquals(SearchShopActivity.class.getName(),
				shadowOf(score).getNextStartedActivityForResult().intent.getComponent().getClassName());
		score.findViewById(R.id.btn_back).performClick();
		assertTrue(score.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(score).getResultCode());
	}

	@Test
	public void shopDetailsShowItsDataAndItsPlaceOnTheMap() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailsActivity.class).putExtra("id", 101);
		ShopDetailsActivity details = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
		AppTestSupport.settle();
		assertEquals("Golden Noodle House", text(details, R.id.title));
		assertEquals("12 Harbour Road, East District", text(details, R.id.address));
		// Phone numbers come back separated by a semicolon and a new line. The atmosphere and
		// featured tags are each followed by a space, hence the trailing spaces.
		assertEquals("555-0101;\n555-0102", text(details, R.id.phone));
		assertEquals("45", text(details, R.id.price));
		assertEquals("Casual ", text(details, R.id.atmosphere));
		assertEquals("Hand-pulled noodles Late night ", text(details, R.id.featured));
		assertEquals(View.VISIBLE, details.findViewById(R.id.bmapView).getVisibility());
		// Shop 101 shows the map with one overlay marking its place.
		assertEquals(1, details.mapView.getOverlays().size());

		// Reusing the intent with id 104 overwrites the extra; that shop's map view is hidden.
		intent.putExtra("id", 104);
		details = Robolectric.buildActivity(ShopDetailsActivity.class, intent).setup().get();
		AppTestSupport.settle();
		assertEquals("Green Leaf Vegetarian", text(details, R.id.title));
		assertEquals(View.GONE, details.findViewById(R.id.bmapView).getVisibility());
	}
}
