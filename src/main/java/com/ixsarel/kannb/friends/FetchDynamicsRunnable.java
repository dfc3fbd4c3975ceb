package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.ShareGetListParams;

/**
 * Requests one page of count shares from the cursor id cid (-1 for the first page); asc 1 asks
 * for newer entries. uid is always -1 here.
 */
class FetchDynamicsRunnable implements Runnable{
    final DynamicTab owner;
    private final int cid;
    private final int count;
    private final int asc;
    FetchDynamicsRunnable(DynamicTab owner, int cid, int count, int asc)
    {
         this.owner=owner;
        this.cid=cid;
        this.count=count;
        this.asc=asc;
    }
    @Override
    public void run() {
        int uid = -1;
        String token = AppConfig.getToken(owner.context);
        ShareGetListParams params=new ShareGetListParams(token, uid, cid, count, asc);
        // asc is passed on to the callback.
        FetchDynamicsCallback callback = new FetchDynamicsCallback(this,this.asc);
        ApiCalls.shareGetList(owner.context, params.getParams(), callback);
    };
}
