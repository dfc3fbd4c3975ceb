package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.ShareGetListParams;

/**
 * Requests one page of shares of the given category, starting at offset and holding pageSize
 * items. topicId is always -1 here.
 */
class FetchDynamicsRunnable implements Runnable{
    final DynamicTab owner;
    private final int category;
    private final int offset;
    private final int pageSize;
    FetchDynamicsRunnable(DynamicTab aowner, int category, int offset, int pageSize)
    {
         this.owner=aowner;
        this.category=category;
        this.offset=offset;
        this.pageSize=pageSize;
    }
    @Override
    public void run() {
        int topicId = -1;
        String token = AppConfig.getToken(owner.context);
        ShareGetListParams params=new ShareGetListParams(token, topicId, category, offset, pageSize);
        // pageSize is passed as the callback's loadMore value.
        FetchDynamicsCallback callback = new FetchDynamicsCallback(this,this.pageSize);
        ApiCalls.shareGetList(owner.context, params.getParams(), callback);
    };
}
