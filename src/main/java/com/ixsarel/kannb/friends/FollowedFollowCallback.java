/*
 * Handles the reply to a follow request made from the followed list. On HTTP 200 with status 0 or
 * 3 it sets the entity's followed flag to 1, stores it through the DAO and reloads the list from
 * the cache.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.FollowedDao;
import com.ixsarel.kannb.data.database.dao.GenericDao;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;

import org.json.JSONException;
import org.json.JSONObject;

class FollowedFollowCallback implements ApiCalls.ResponseCallback {

    final FollowedFollowRunnable runnable;

    private final FollowedEntity entity;

    FollowedFollowCallback(FollowedFollowRunnable runnable, FollowedEntity entity) {
        this.runnable = runnable;
        this.entity = entity;
    }

    @Override
    public void onResponse(int statusCode, Object result, String tag) {

        if (200 == statusCode) {
            String s = (String) result;

            try {
                JSONObject jsonObject = new JSONObject(s);
                final int status = jsonObject.getInt("status");
                if (0 == status || 3 == status){
                    GenericDao<FollowedEntity> dao = new FollowedDao(runnable.clickListener.adapter.view.context);
                    entity.setFollowed(1);
                    dao.saveOrUpdate(entity);
                    // refreshCache posts a FollowedListUpdater, which reads the session's rows
                    // from the DAO again, so the button label matches the new flag. Other statuses
                    // and parse errors skip this, and the row stays as it was.
                    runnable.clickListener.adapter.view.refreshCache();
                }
            } catch (JSONException jex) {
                jex.printStackTrace();
            }
        }
    }
}
