/*
 * Handles the server reply to a follow request made from the fans list. On success it marks the
 * fan as followed in the local database and asks the fans view to refresh.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.FansDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.FansEntity;

import org.json.JSONException;
import org.json.JSONObject;

class FansFollowCallback implements ApiCalls.ResponseCallback {

    final FansFollowRunnable runnable;

    private final FansEntity entity;

    FansFollowCallback(FansFollowRunnable runnable, FansEntity entity) {
        this.runnable = runnable;
        this.entity = entity;
    }

    @Override
    public void onResponse(int statusCode, Object result, String tag) {

        // A non-200 reply, or any status other than 0 or 3, leaves the entity and the database
        // untouched. JSON parse errors are only logged.
        if (200 == statusCode) {
            String s = (String) result;

            try {
                JSONObject jsonObject = new JSONObject(s);
                final int status = jsonObject.getInt("status");
                if (0 == status || 3 == status) {
                    // The context is reached through the runnable, then the click listener and the
                    // adapter, to the FansView that owns the row.
                    GenericDao<FansEntity> dao = new FansDao(runnable.clickListener.adapter.fansView.context);
                    entity.setFollowed(1);
                    dao.update(entity);
                    runnable.clickListener.adapter.fansView.refreshFans();
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }
    }
}
