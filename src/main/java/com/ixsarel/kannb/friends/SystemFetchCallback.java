/*
 * Handles the reply to a system-notification page request made by SystemFetchRunnable. A 200 reply
 * is parsed as JSON: status 0 stores the listed notifications under the current session key, while
 * status 4 and any other status show a no-more-data toast. On the tab's first load, a status 0 or
 * 4 reply also clears that session's cached rows. After a non-200 reply, a handled status or a
 * JSONException, the tab's loading flag is cleared last, which releases the SystemLoadTask polling
 * it.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.SystemBatchWriter;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.dao.SystemDao;
import com.ixsarel.kannb.data.database.entity.SystemEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SystemFetchCallback implements ApiCalls.ResponseCallback {
    final SystemFetchRunnable request;

    SystemFetchCallback(SystemFetchRunnable systemFetchRunnable) {
        this.request = systemFetchRunnable;
    }

    @Override
    public void onResponse(int statusCode, Object response, String tag) {
        if (statusCode == 200) {
            String result = (String) response;
            try {
                JSONObject jsonResult = new JSONObject(result);
                int status = jsonResult.getInt("status");
                if (status == 0) {
                    JSONObject data = jsonResult.getJSONObject("data");
                    JSONArray notifies = data.getJSONArray("list");
                    int len = notifies.length();
                    GenericDao<SystemEntity> dao = new SystemDao(this.request.owner.context);
                    // On the first load, this session's cached rows are deleted before the new
                    // page is written, so the first fetched page replaces the cache. Clearing
                    // firstLoad here means later pages leave the cache in place.
                    if (this.request.owner.firstLoad) {
                        dao.deleteByOwner(AppConfig.sessionKey);
                        this.request.owner.firstLoad = false;
                    }
                    SystemBatchWriter notifyWriter = new SystemBatchWriter(this.request.owner.context, ((MyApplication) this.request.owner.context.getApplicationContext()).getHandler());
                    if (len > 0) {
                        for (int j = 0; j < len; j++) {
                            // Only the final element is flagged. For example, with len 3 only j =
                            // 2 passes true.
                            boolean last = j == len - 1;
                            SystemEntity entity = new Gson().fromJson(notifies.getJSONObject(j).toString(), SystemEntity.class);
                            // Rows are tagged with the session key, the same key that
                            // deleteByOwner and the tab's findByOwner use.
                            entity.setOwner(AppConfig.sessionKey);
                            notifyWriter.add(entity, last);
                        }
                    } else {
                        // An empty page redisplays the cached rows. firstLoad is already false at
                        // this point, so the reload does not start another fetch.
                        this.request.owner.loadFromLocal();
                        AppUtils.showToast(this.request.owner.context, R.string.invalid_msg_no_more_data);
                    }
                } else if (status == 4) {
                    // Status 4 on the first load empties this session's cache and redisplays it
                    // with firstLoad false, which lets the empty view appear if nothing is stored.
                    if (this.request.owner.firstLoad) {
                        new SystemDao(this.request.owner.context).deleteByOwner(AppConfig.sessionKey);
                        this.request.owner.firstLoad = false;
                        this.request.owner.loadFromLocal();
                    }
                    AppUtils.showToast(this.request.owner.context, R.string.invalid_msg_no_more_data);
                } else {
                    AppUtils.showToast(this.request.owner.context, R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached after every branch that completes normally, including non-200 replies and caught
        // JSON errors. SystemLoadTask polls this flag.
        this.request.owner.loading = false;
    }
}
