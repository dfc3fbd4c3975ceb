/*
 * Handles the server reply to deleting a system message: only a 200 reply whose JSON status is 0
 * deletes the entity through SystemDao and reloads the tab from local data.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.SystemDao;
import com.ixsarel.kannb.data.database.entity.SystemEntity;

import org.json.JSONException;
import org.json.JSONObject;

class SystemDeleteCallback implements ApiCalls.ResponseCallback {
    private final SystemEntity entity;
    final SystemItemDeleteListener owner;
    SystemDeleteCallback(SystemItemDeleteListener owner, SystemEntity entity ) {
        this.owner = owner;
       this.entity=entity;
    }


    @Override
    public void onResponse(int statusCode, Object result, String tag) {
        // On a 200 reply, result holds the response body and is cast to String.
        if(statusCode == 200) {
            String str = (String) result;
            try {
                JSONObject json = new JSONObject(str);
                int status = json.getInt("status");
                // Any other status, such as 1, leaves the local row in place.
                if(status ==0) {
                    SystemDao systemDao=new SystemDao(this.owner.adapter.tab.context);
                    systemDao.delete(entity);
                    owner.adapter.tab.loadFromLocal();
                }
            } catch (JSONException e) {
                // A malformed body is only logged, and the local row stays.
                e.printStackTrace();
            }
        }
    }
}
