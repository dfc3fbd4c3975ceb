/*
 * Processes one page of the followed list from the server. The first successful page replaces this
 * session's cached rows. Each row is tagged with the session key and queued in a FollowedBuffer.
 * An empty page or another status ends in a cache refresh or a no-more-data toast. loading is
 * cleared at the end on every path handled here, which releases the FollowedLoadTask waiting on
 * it.
 */
package com.ixsarel.kannb.friends;

import com.google.gson.Gson;
import com.ixsarel.social.AppConfig;
import com.ixsarel.social.MyApplication;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.batch.FollowedBuffer;
import com.ixsarel.kannb.data.database.dao.FollowedDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;
import com.ixsarel.kannb.util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FollowedPageCallback implements ApiCalls.ResponseCallback {

    final FollowedPageRequest request;

    FollowedPageCallback(FollowedPageRequest request) {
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

                    JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("list");
                    int arrayLength = jsonArray.length();

                    GenericDao<FollowedEntity> dao = new FollowedDao(request.view.context);
                    // The cache is deleted only while firstPage is true, so rows from earlier
                    // pages of the same load are kept. FollowedLoadTask(true) sets firstPage
                    // again, which forces a fresh replace.
                    if (request.view.firstPage) {
                        dao.deleteByOwner(AppConfig.sessionKey);
                        request.view.firstPage = false;
                    }

                    FollowedBuffer buffer = new FollowedBuffer(request.view.context,
                            ((MyApplication) request.view.context.getApplicationContext()).getHandler());

                    if (arrayLength > 0) {
                        // pageIndex is sent as the next request's offset, so it counts non-empty
                        // pages. After pages 0 and 1 it is 2.
                        request.view.pageIndex++;
                        for (int t = 0; t < arrayLength; t++) {
                            // completed is true only for the last element, for example t = 9 on a
                            // 10-item page.
                            boolean completed = t == arrayLength - 1;
                            FollowedEntity followedEntity = new Gson().fromJson(jsonArray.getJSONObject(t).toString(), FollowedEntity.class);
                            followedEntity.setOwner(AppConfig.sessionKey);
                            buffer.add(followedEntity, completed);
                        }
                    } else {
                        // An empty list leaves pageIndex as it is, so the next pull asks for the
                        // same offset again.
                        request.view.refreshCache();
                        AppUtils.showToast(request.view.context, R.string.invalid_msg_no_more_data);
                    }

                } else if (4 == status) {
                    // firstPage is set to false before refreshCache so that FollowedListUpdater
                    // shows the empty view for the now-empty cache.
                    if (request.view.firstPage) {
                        new FollowedDao(request.view.context).deleteByOwner(AppConfig.sessionKey);
                        request.view.firstPage = false;
                        request.view.refreshCache();
                    } else {
                        AppUtils.showToast(request.view.context, R.string.invalid_msg_no_more_data);
                    }
                } else {
                    AppUtils.showToast(request.view.context, R.string.invalid_msg_no_more_data);
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }

        // This line is also reached for non-200 replies and for caught JSON errors.
        request.view.loading = false;
    }
}
