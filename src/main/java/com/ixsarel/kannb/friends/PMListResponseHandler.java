/*
 * Parses a page of the private-message list from the server and stores it locally under the
 * current session key. On status 0 with items, each JSON object is mapped to an entity by Gson and
 * queued in a PMListBuffer; an empty page reloads from the database instead. A first load, or a
 * fetch at offset 0, replaces the session's cached rows. The view's loading flag is cleared at the
 * end whatever the outcome.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.PMListBuffer;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.PMListDao;
import com.ixsarel.kannb.data.database.entity.PMListEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PMListResponseHandler implements ApiCalls.ResponseCallback {
	final PMListFetchRunnable fetch;

	PMListResponseHandler(final PMListFetchRunnable fetch) {
		this.fetch = fetch;
	}

	@Override
	public void onResponse(int statusCode, Object obj, String tag) {
		if (statusCode == 200) {
			String responseString = (String) obj;
			try {
				JSONObject jobj = new JSONObject(responseString);
				int status = jobj.getInt("status");
				if (status == 0) {
					JSONArray jArray = jobj.getJSONObject("data")
							.getJSONArray("list");
					int length = jArray.length();
					GenericDao<PMListEntity> dao = new PMListDao(fetch.pmListView.context);

					// Old rows for this session are wiped before new ones are written, so a fresh
					// fetch replaces the list rather than appending to it.
					if (fetch.pmListView.firstLoad || fetch.pmListView.offset == 0) {
						dao.deleteByOwner(AppConfig.sessionKey);
						fetch.pmListView.firstLoad = false;
					}

					PMListBuffer buffer = new PMListBuffer(fetch.pmListView.context,
							((MyApplication) fetch.pmListView.context.getApplicationContext())
									.getHandler());

					if (length > 0) {
						for (int index = 0; index < length; index++) {
							// Marks the final entry of the page, for example index 4 of a 5-item
							// list, so the buffer is told the batch ends there.
							boolean last = index == length - 1;
							PMListEntity entity = new Gson().fromJson(jArray
									.getJSONObject(index).toString(),
									PMListEntity.class);
							entity.setOwner(AppConfig.sessionKey);
							buffer.add(entity, last);
						}
						// The offset advances only when a non-empty page arrives.
						fetch.pmListView.offset++;
					} else {
						// if there is no more to fetch, just reload the
						// existing data
						fetch.pmListView.reloadFromDatabase();
						AppUtils.showToast(fetch.pmListView.context, R.string.invalid_msg_no_more_data);
					}
				} else if (status == 4) {
					// no data to show
					if (fetch.pmListView.firstLoad) {
						// Status 4 on the first load means there are no chats: the stale cache is
						// cleared and the list reloads empty.
						new PMListDao(fetch.pmListView.context).deleteByOwner(AppConfig.sessionKey);
						fetch.pmListView.firstLoad = false;
						fetch.pmListView.reloadFromDatabase();
					}
					AppUtils.showToast(fetch.pmListView.context, R.string.invalid_msg_no_more_data);
				} else {
					AppUtils.showToast(fetch.pmListView.context, R.string.invalid_msg_no_more_data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Runs even on a non-200 code or a parse failure, so the view can request again.
		fetch.pmListView.loading = false;

	}
}
