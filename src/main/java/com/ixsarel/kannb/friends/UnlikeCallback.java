package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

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
    public void onResponse(int statusCode, Object result, String tag) {
        if (ApiCalls.isDone(statusCode, result)) {
            entity.setLiked("0");
            DynamicDao dbDao = new DynamicDao(owner.owner.owner.tab.context);
            dbDao.update(entity);
            owner.owner.owner.tab.refreshList();
        }
    }

}
