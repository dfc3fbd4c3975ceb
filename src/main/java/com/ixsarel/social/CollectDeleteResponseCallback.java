/*
 * Finishes a collect deletion once the server answers. Only HTTP 200 with JSON status 0 removes
 * the entity from the local CollectDao table and reloads the list through the activity. The
 * activity is reached through the chain confirm listener, click listener, adapter.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.CollectDao;
import com.ixsarel.kannb.data.database.entity.CollectEntity;

import org.json.JSONException;
import org.json.JSONObject;

class CollectDeleteResponseCallback implements ApiCalls.ResponseCallback {
    final CollectDeleteConfirmListener parent;
    private final CollectEntity entity;

    CollectDeleteResponseCallback(CollectDeleteConfirmListener parent, CollectEntity entity) {
        this.parent = parent;
        this.entity = entity;
    }

    @Override
    public void onResponse(int resultCode, Object paramObject, String errorMessage) {
        if (resultCode == 200) {
            String result = (String) paramObject;
            try {
                JSONObject localJSONObject = new JSONObject(result);
                int status = localJSONObject.getInt("status");
                if (status == 0) {
                    // The local row is removed only after the server confirms, so the screen never
                    // drops an entry the server still holds.
                    new CollectDao(parent.parent.adapter.activity.context).delete(entity);
                    parent.parent.adapter.activity.loadData();
                }
            } catch (JSONException localJSONException) {
                // Parse errors and nonzero statuses are silent, and the list stays as it was.
                localJSONException.printStackTrace();
            }
        }
    }
}
