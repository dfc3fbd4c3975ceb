/*
 * Processes one page of a user's share list and merges it into the local DynamicDao cache, keyed
 * by that user's id as owner. On status 0 it may first clear the owner's cached rows. It then
 * converts each JSON item to a DynamicEntity and feeds it to a DynamicBuffer, flagging the last
 * one. Status 4, another status or an empty page ends with a no-more-data toast. loadingInProgress
 * is cleared after every reply, including non-200 codes and JSON errors.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.DynamicBuffer;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DynamicListCallback implements ApiCalls.ResponseCallback {

	final LoadShareListRunnable loader;
	private final int refreshMode;

	DynamicListCallback(LoadShareListRunnable loader, int refreshMode) {
		this.loader = loader;
		this.refreshMode = refreshMode;
	}

	@Override
	public void onResponse(int code, Object responseBody, String message) {
		if (code == 200) {
			String responseStr = (String) responseBody;
			try {
				JSONObject json = new JSONObject(responseStr);
				int status = json.getInt("status");
				if (status == 0) {
					JSONArray array = json.getJSONObject("data")
							.getJSONArray("list");
					int length = array.length();

					GenericDao<DynamicEntity> dao = new DynamicDao(loader.activity.context);
					// The first successful page replaces this owner's whole cache. firstLoad is
					// then cleared so that later pages add to the cache.
					if (loader.activity.firstLoad) {
						dao.deleteByOwner(loader.activity.userId + "");
						loader.activity.firstLoad = false;
					} else if (refreshMode == 1) {
						// In refreshMode 1, a page whose size is exactly 10 also clears the cache
						// first. A page of size 7, for example, keeps the existing rows.
						if (json.getJSONObject("data").getInt("size") == 10) {
							dao.deleteByOwner(loader.activity.userId + "");
						}
					}

					DynamicBuffer buffer = new DynamicBuffer(
							loader.activity.context,
							((MyApplication) loader.activity.context
									.getApplicationContext()).getHandler());
					if (length > 0) {
						for (int i = 0; i < length; i++) {
							// isFinished is true only at index length-1, for example the 10th of
							// 10 items, so the buffer is told when the batch ends.
							boolean isFinished = i == length - 1;

							DynamicEntity entity = new Gson()
									.fromJson(array.getJSONObject(i).toString(),
											DynamicEntity.class);
							// The parsed image list is also saved, serialized back to JSON, as the
							// imagesstr string.
							entity.setImagesstr(new Gson().toJson(entity
									.getImages()));
							// Tagging each row with the viewed user's id makes it visible to
							// findByOwner and deleteByOwner.
							entity.setOwner(loader.activity.userId + "");
							buffer.add(entity, isFinished);
						}
					} else {
						// An empty page stores nothing but still refreshes the list before the
						// toast.
						loader.activity.refreshData();
						AppUtils.showToast(loader.activity.context,
								R.string.invalid_msg_no_more_data);
					}
				} else if (status == 4) {
					// Status 4 on the first load empties this owner's cache and refreshes. On
					// later pages status 4 only toasts.
					if (loader.activity.firstLoad) {
						new DynamicDao(loader.activity.context)
								.deleteByOwner(loader.activity.userId + "");
						loader.activity.firstLoad = false;
						loader.activity.refreshData();
					}
					AppUtils.showToast(loader.activity.context,
							R.string.invalid_msg_no_more_data);
				} else {
					AppUtils.showToast(loader.activity.context,
							R.string.invalid_msg_no_more_data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		loader.activity.loadingInProgress = false;
	}
}
