/*
 * Handles the reply to a discover-list request. On HTTP 200 with JSON status 0, it turns each
 * element of data.list into a DiscoverEntity tagged with the session key and feeds it to a
 * DiscoverBuffer. Before that, it clears the session's cached rows on a first load, or on a mode-1
 * reply whose data.size is 10. Status 4 and every other status show a no-more-data toast, and
 * status 4 on a first load also clears the cache and reloads from the database. At the end it
 * clears the view's loading flag, which releases the waiting DiscoverLoadTask.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.DiscoverBuffer;
import com.ixsarel.kannb.data.database.dao.DiscoverDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.DiscoverEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DiscoverFetchCallback
  implements ApiCalls.ResponseCallback
{

  DiscoverFetchCallback(DiscoverFetchRunnable fetchRunnable, int mode)
  {
    this.fetchRunnable = fetchRunnable;
    this.mode = mode;
  }

  public void onResponse(int statusCode, Object data, String tag)
  {
    // A non-200 status skips all parsing and only reaches the loading reset at the end.
    if (statusCode == 200) {
      String jsonStr = (String)data;
      try {
        JSONObject mainJson = new JSONObject(jsonStr);
        int errorCode = mainJson.getInt("status");

        if (errorCode == 0) {
          JSONArray jsonArray = mainJson.getJSONObject("data").getJSONArray("list");
          int length = jsonArray.length();

          GenericDao<DiscoverEntity> dao = new DiscoverDao(fetchRunnable.discoverView.context);

          // The first successful load discards the session's cached entries and clears firstLoad,
          // so later replies append unless the mode-1 rule below applies.
          if (fetchRunnable.discoverView.firstLoad) {
            dao.deleteByOwner(AppConfig.sessionKey);
            fetchRunnable.discoverView.firstLoad = false;
          }
          else if (mode == 1) {
            // Example: a newer-first refresh (mode 1) whose reply reports size 10 wipes the cached
            // rows before buffering, while size 9 keeps them.
            int size = mainJson.getJSONObject("data").getInt("size");
            if (size == 10) {
              dao.deleteByOwner(AppConfig.sessionKey);
            }

          }

          DiscoverBuffer buffer = new DiscoverBuffer(fetchRunnable.discoverView.context, ((MyApplication)fetchRunnable.discoverView.context.getApplicationContext()).getHandler());

          if (length > 0) {
            for (int i = 0; i < length; i++) {
              // isLast is true only at index length-1, e.g. index 2 of a 3-element list.
              boolean isLast = i == length - 1;
              JSONObject jsonObject = jsonArray.getJSONObject(i);
              Gson gson = new Gson();
              DiscoverEntity entity = gson.fromJson(jsonObject.toString(), DiscoverEntity.class);
              entity.setOwner(AppConfig.sessionKey);
              buffer.add(entity, isLast);
            }
          }
          else {
            // An empty list reloads what the database already holds and tells the user there is no
            // more data.
            fetchRunnable.discoverView.reloadFromDatabase();
           AppUtils.showToast(fetchRunnable.discoverView.context, R.string.invalid_msg_no_more_data);
          }

        }
        else if (errorCode == 4) {
          if (fetchRunnable.discoverView.firstLoad) {
            (new DiscoverDao(fetchRunnable.discoverView.context)).deleteByOwner(AppConfig.sessionKey);
            fetchRunnable.discoverView.firstLoad = false;
            fetchRunnable.discoverView.reloadFromDatabase();
          }

          AppUtils.showToast(fetchRunnable.discoverView.context, R.string.invalid_msg_no_more_data);
        } else {
          AppUtils.showToast(fetchRunnable.discoverView.context, R.string.invalid_msg_no_more_data);
        }
      } catch (JSONException e) {
        // A malformed reply is only logged, and control still falls through to the loading reset
        // below.
        e.printStackTrace();
      }

    }

    // Placed outside the status checks, so non-200 replies and JSON parse failures also release
    // the polling loop in DiscoverLoadTask.doInBackground.
    fetchRunnable.discoverView.loading = false;
  }

  /**
   * mode is the third fetchPage argument: 1 for newer-first, 0 otherwise.
   */
  private final int mode;
  final DiscoverFetchRunnable fetchRunnable;
}
