package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

import org.json.JSONException;
import org.json.JSONObject;

class UnlikeCallback  implements ApiCalls.ResponseCallback {
    private final DynamicEntity entity;

    final LikeToggleRunnable  owner ;
    UnlikeCallback(LikeToggleRunnable  owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }



    /**
     * On a 200 answer with status 0, or 3 (not liked), sets liked to "0", which
     * LikeToggleRunnable reads as not liked, then saves the entity and redraws the list.
     */
    @Override
    public void onResponse(int errCode, Object errorMsg, String url) {
        if (errCode == 200) {
            try {
                int status = new JSONObject((String) errorMsg).getInt("status");
                if (status == 0 || status == 3) {
                    entity.setLiked("0");
                    DynamicDao dbDao = new DynamicDao(owner.owner.owner.tab.context);
                    dbDao.update(entity);
                    owner.owner.owner.tab.refreshList();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
