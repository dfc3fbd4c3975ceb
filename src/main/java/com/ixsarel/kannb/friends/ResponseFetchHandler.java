/*
 * Parses a page of response entries from the server and caches them under the current session key.
 * On status 0, the first successful fetch deletes the session's cached rows; each list item is
 * then mapped by Gson and queued in a ResponseBuffer. An empty page reloads the tab from the cache
 * and shows a no-more-data toast. The tab's refreshing flag, which a waiting RefreshTask polls, is
 * cleared at the end.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.ResponseBuffer;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.ResponseDao;
import com.ixsarel.kannb.data.database.entity.ResponseEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ResponseFetchHandler implements ApiCalls.ResponseCallback {
	final ResponseFetchRunnable fetch;

	ResponseFetchHandler(final ResponseFetchRunnable fetch) {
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
					GenericDao<ResponseEntity> dao = new ResponseDao(fetch.tab.context);

					// initialLoad is cleared here, so only the first successful page replaces the
					// cache; later pages are added to it.
					if (fetch.tab.initialLoad) {
						dao.deleteByOwner(AppConfig.sessionKey);
						fetch.tab.initialLoad = false;
					}

					ResponseBuffer buffer = new ResponseBuffer(fetch.tab.context,
							((MyApplication) fetch.tab.context.getApplicationContext())
									.getHandler());

					if 	(length > 0) {
                        for (int index = 0; index < length; index++) {
                            // True only for the final item, for example index 9 of a 10-item page.
                            boolean last = index == length - 1;
                            ResponseEntity entity = new Gson().fromJson(jArray
                                            .getJSONObject(index).toString(),
                                    ResponseEntity.class);
                            entity.setOwner(AppConfig.sessionKey);
                            buffer.add(entity, last);
                        }

					} else {
						// if there is no more to fetch, just reload the
						// existing data
						fetch.tab.reloadResponses();
						AppUtils.showToast(fetch.tab.context, R.string.invalid_msg_no_more_data);
					}
				} else if (status == 4) {
					// no data to show
					if (fetch.tab.initialLoad) {
						// Status 4 on the first load clears stale cached responses and reloads the
						// tab so it shows as empty.
						new ResponseDao(fetch.tab.context).deleteByOwner(AppConfig.sessionKey);
						fetch.tab.initialLoad = false;
						fetch.tab.reloadResponses();
					}
					AppUtils.showToast(fetch.tab.context, R.string.invalid_msg_no_more_data);
				} else {
					AppUtils.showToast(fetch.tab.context, R.string.invalid_msg_no_more_data);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		// Cleared on every path, including non-200 codes and JSON errors; RefreshTask's polling
		// loop ends only once this is false.
		fetch.tab.refreshing = false;

	}
}
