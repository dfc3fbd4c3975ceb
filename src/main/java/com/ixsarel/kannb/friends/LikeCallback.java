package com.ixsarel.kannb.friends;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.dao.DynamicDao;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;

class LikeCallback  implements ApiCalls.ResponseCallback {
    private final DynamicEntity entity;

    final LikeToggleRunnable  owner ;
    LikeCallback(LikeToggleRunnable  owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }


    @Override
    public void onResponse(int statusCode, Object result, String tag) {
        // Only a 200 answer with status 0, or 3 (already liked), stores "1", which
        // LikeToggleRunnable reads as liked, so the next tap sends an unlike.
        if (ApiCalls.isDone(statusCode, result)) {
            entity.setLiked("1");
            DynamicDao dbDao = new DynamicDao(owner.owner.owner.tab.context);
            dbDao.update(entity);
            owner.owner.owner.tab.refreshList();
        }
    }
}
