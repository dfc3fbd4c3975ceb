/*
 * Stores one page of collect entries returned by the server. On HTTP 200 and JSON status 0 it
 * parses data.list with Gson, stamps each entry with the session key as owner, and hands the
 * entries to a CollectBuffer for writing. A refresh from start first deletes the owner's stored
 * entries and clears the flag, so the fresh page replaces old data. Status 4 and other statuses
 * show a no-more-data toast. The loading flag is reset at the end of the call.
 */
package com.ixsarel.social;

import com.google.gson.Gson;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.CollectBuffer;
import com.ixsarel.kannb.data.database.dao.CollectDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.CollectEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CollectPageResponseCallback implements ApiCalls.ResponseCallback {

    final CollectPageRequestRunnable request;

    CollectPageResponseCallback(CollectPageRequestRunnable request) {
        this.request = request;
    }

    @Override
    public void onResponse(int resultCode, Object paramObject, String errorMessage) {
        if (resultCode == 200) {
            String result = (String) paramObject;
            try {
                JSONObject localJSONObject1 = new JSONObject(result);
                int status = localJSONObject1.getInt("status");

                if (status == 0) {
                    JSONObject localJSONObject2 = localJSONObject1.getJSONObject("data");
                    JSONArray localJSONArray = localJSONObject2.getJSONArray("list");
                    int length = localJSONArray.length();
                    GenericDao<CollectEntity> localCollectDao = new CollectDao(request.activity.context);
                    // The delete runs before the buffer is filled, so the new page isn't wiped
                    // along with the old entries. Clearing the flag makes later pages append
                    // instead of replacing.
                    if (request.activity.refreshFromStart) {
                        localCollectDao.deleteByOwner(AppConfig.sessionKey);
                        request.activity.refreshFromStart = false;
                    }
                    CollectBuffer localCollectBuffer = new CollectBuffer(request.activity.context, ((MyApplication) request.activity.context.
                            getApplicationContext()).getHandler());
                    if (length > 0) {
                        for (int i = 0; i < length; i++) {
                            // Only the last entry sets flush, so the buffer writes out once after
                            // the loop. For a list of 3, flush is true only at i == 2.
                            boolean flush = i == (length - 1);
                            CollectEntity localCollectEntity = new Gson().fromJson(localJSONArray.getJSONObject(i)
                                    .toString(), CollectEntity.class);
                            localCollectEntity.setOwner(AppConfig.sessionKey);
                            localCollectBuffer.add(localCollectEntity, flush);
                        }

                    } else {
                        // An empty page adds nothing to the buffer, so the list is reloaded
                        // straight from the database before the user is told there is no more
                        // data.
                        request.activity.loadData();
                        AppUtils.showToast(request.activity.context, R.string.invalid_msg_no_more_data);
                    }
                    CollectActivity localCollectActivity = request.activity;
                    // loadOffset advances after every status-0 reply, including an empty page.
                    localCollectActivity.loadOffset = (1 + localCollectActivity.loadOffset);

                } else if (status == 4) {
                    // while if the refresh from start,then
                    // delete the before collect data.
                    if (request.activity.refreshFromStart) {
                        // Reloading after this delete makes the screen show the now-empty local
                        // table.
                        new CollectDao(request.activity.context).deleteByOwner(AppConfig.sessionKey);
                        request.activity.refreshFromStart = false;
                        request.activity.loadData();
                    }
                    AppUtils.showToast(request.activity.context, R.string.invalid_msg_no_more_data);
                } else {
                    AppUtils.showToast(request.activity.context, R.string.invalid_msg_no_more_data);
                }

            } catch (JSONException localJSONException) {
                // A parse error skips the toasts and the offset change, but still reaches the
                // loading reset below.
                localJSONException.printStackTrace();
            }
        }
        // Because this reset sits outside the status checks, the next pull can start after an
        // error or a non-200 code.
        request.activity.loading = false;
    }
}
