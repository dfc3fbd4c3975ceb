package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Removes the share from the local cache only when the server answers 200 with status 0, then
 * reloads the list. Other replies and malformed bodies leave the row in place.
 */
class DeleteDynamicCallback implements ApiCalls.ResponseCallback {
    private final DynamicEntity entity;

    final ConfirmDeleteListener owner;
    DeleteDynamicCallback(ConfirmDeleteListener owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }
    @Override
    public void onResponse(int statusCode, Object result, String tag) {
        if(statusCode == 200) {
            String str = (String) result;
            try {
                JSONObject json = new JSONObject(str);
                int status = json.getInt("status");
                if(status ==0) {
                    DynamicDao dynamicDao = new DynamicDao (this.owner.owner.owner.tab.context);
                    dynamicDao.delete(entity);
                    this.owner.owner.owner.tab.reloadFromDatabase();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
