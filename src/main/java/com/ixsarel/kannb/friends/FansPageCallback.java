/*
 * Processes one page of the fans list returned by the server. The first page replaces the fans
 * cached for the current session, and later pages are added to them. Parsed fans are tagged with
 * the session key and queued in a FansBuffer. An empty page or a failing status refreshes the view
 * or shows a no-more-data toast. The view's loading flag is cleared at the end, and the loading
 * task waits for that.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.FansBuffer;
import com.ixsarel.kannb.data.database.dao.FansDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.FansEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FansPageCallback implements ApiCalls.ResponseCallback {

    final FansPageRequest request;

    FansPageCallback(FansPageRequest request) {
        this.request = request;
    }

    @Override
    public void onResponse(int statusCode, Object result, String tag) {

        if (200 == statusCode) {
            String s = (String) result;

            try {
                JSONObject jsonObject = new JSONObject(s);

                final int status = jsonObject.getInt("status");
                if (0 == status) {

                    // Expects the reply shape {status, data: {list: [...]}}. A missing key throws
                    // JSONException, which jumps to the catch and skips the rest of this branch.
                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                    int arrayLength = jsonArray.length();

                    GenericDao<FansEntity> dao = new FansDao(request.fansView.context);
                    // The first successful page deletes this session's cached fans before new rows
                    // are added. Clearing firstPage makes this happen once.
                    if (request.fansView.firstPage) {
                        dao.deleteByOwner(AppConfig.sessionKey);
                        request.fansView.firstPage = false;
                    }

                    FansBuffer buffer = new FansBuffer(request.fansView.context,
                            ((MyApplication) request.fansView.context.getApplicationContext()).getHandler());

                    if (arrayLength > 0) {
                        // offset counts pages that returned data, not items. After two non-empty
                        // pages it is 2, and an empty page leaves it as it is.
                        request.fansView.offset++;
                        for (int t = 0; t < arrayLength; t++) {
                            // Only the last element is flagged as completed. For a 3-item list
                            // that is t = 2, so the buffer gets the flag with the final entity.
                            boolean completed = t == arrayLength - 1;
                            FansEntity fansEntity = new Gson().fromJson(jsonArray.getJSONObject(t).toString(), FansEntity.class);
                            // The owner value ties each row to the session, so the
                            // deleteByOwner(AppConfig.sessionKey) call above removes these rows on
                            // the next first page.
                            fansEntity.setOwner(AppConfig.sessionKey);
                            buffer.add(fansEntity, completed);
                        }
                    } else {
                        request.fansView.refreshFans();
                        AppUtils.showToast(request.fansView.context, R.string.invalid_msg_no_more_data);
                    }
                } else if (4 == status) {
                    // On the first page, status 4 clears the session's cached fans and refreshes
                    // from the now-empty cache. On later pages it only shows the no-more-data
                    // toast.
                    if (request.fansView.firstPage) {
                        new FansDao(request.fansView.context).deleteByOwner(AppConfig.sessionKey);
                        request.fansView.firstPage = false;
                        request.fansView.refreshFans();
                    } else {
                        AppUtils.showToast(request.fansView.context, R.string.invalid_msg_no_more_data);
                    }
                } else {
                    AppUtils.showToast(request.fansView.context, R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }

        // This line also runs for non-200 replies and for caught parse errors, so a task waiting
        // on loading can finish.
        request.fansView.loading = false;
    }
}
