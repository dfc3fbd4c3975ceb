/*
 * Writes pages of share-list JSON into the local database through DynamicBuffer, the same way the
 * list callback does, and reads them back with DynamicDao. Each row is tagged with an owner. The
 * test checks that queries and like updates stay within that owner, and that each stored page
 * sends one broadcast with the share-list action.
 */
package com.ixsarel.kannb.data;

import static org.junit.Assert.assertEquals;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.google.gson.Gson;
import com.ixsarel.kannb.data.database.batch.DynamicBuffer;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.social.AppTestSupport;
import com.ixsarel.social.MyApplication;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DynamicCacheTest {
	private final MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
	/**
	 * Incremented by the test's receiver; one broadcast per stored page is expected.
	 */
	private int broadcasts;

	@Before
	public void freshDatabase() throws Exception {
		// Runs before each test, and the row counts below assume the test starts with no rows left
		// over.
		AppTestSupport.startServer();
	}

	/** What the share-list callback does with a page of data.list. */
	private void storePage(String list, String owner) throws Exception {
		JSONArray arr = new JSONArray(list);
		DynamicBuffer buf = new DynamicBuffer(app, app.getHandler());
		for (int i = 0; i < arr.length(); i++) {
			// Gson maps each element to a DynamicEntity. Its images map is then written back out
			// as JSON into imagesstr, so it is stored as a single string.
			DynamicEntity entity = new Gson().fromJson(arr.getJSONObject(i).toString(), DynamicEntity.class);
			entity.setImagesstr(new Gson().toJson(entity.getImages()));
			entity.setOwner(owner);
			// The flag is true only for the last element, marking the end of the page. Two pages
			// are stored below and two broadcasts are expected.
			buf.add(entity, i == arr.length() - 1);
		}
	}

	@Test
	public void pageIsStoredAndReadBackForItsOwner() throws Exception {
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts++;
			}
		}, new IntentFilter("com.ixsarel.kannb.sharegetlist"));
		// Owner "me" gets two items: id 7 with one image and two likes, and id 9 with no images
		// and already liked.
		storePage("[{\"id\":7,\"uid\":3,\"name\":\"Ann\",\"title\":\"Noodles\",\"createtime\":1500000000,\"liked\":\"0\",\"like\":2,"
				+ "\"images\":{\"1\":\"http://h/1.jpg\"}},{\"id\":9,\"uid\":4,\"name\":\"Bo\",\"title\":\"Tea\",\"createtime\":1500000100,"
				+ "\"liked\":\"1\",\"like\":1,\"images\":{}}]", "me");
		// The same id 7 for a different owner, without a title or images, to show that rows are
		// kept apart by owner.
		storePage("[{\"id\":7,\"uid\":3,\"name\":\"Ann\",\"createtime\":1500000000,\"liked\":\"0\",\"images\":{}}]", "other");
		AppTestSupport.settle();

		assertEquals(2, broadcasts);
		DynamicDao dao = new DynamicDao(app);
		List<DynamicEntity> mine = dao.findByOwner("me");
		assertEquals(2, mine.size());
		// id 9 comes first; it has both the later createtime and the higher id.
		assertEquals(9, mine.get(0).getId());
		assertEquals("Noodles", mine.get(1).getTitle());
		// imagesstr keeps exactly the JSON that Gson wrote from the images map.
		assertEquals("{\"1\":\"http://h/1.jpg\"}", mine.get(1).getImagesstr());

		// Sets liked to 1 only on id 7 for owner "me". The other owner's copy of id 7 must still
		// read "0".
		dao.updateLiked("me", 7, 1);
		// findByDbid looks the row up by its local _id, not by the server id.
		assertEquals("1", dao.findByDbid(mine.get(1).get_id()).getLiked());
		assertEquals("0", dao.findByOwner("other").get(0).getLiked());
	}
}
