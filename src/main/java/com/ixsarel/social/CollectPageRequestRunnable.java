/*
 * Runnable that requests one page of the user's collect list from the server. It sends the session
 * token with the page number and page size fixed at construction. CollectPageResponseCallback
 * handles the reply and reaches the activity through this object.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserGetCollectListParams;

class CollectPageRequestRunnable implements Runnable {
    final CollectActivity activity;
    private final int page;
    private final int pageSize;

    CollectPageRequestRunnable(CollectActivity activity, int page, int pageSize) {
        this.activity = activity;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        ApiCalls.userGetCollectList(activity.context, new UserGetCollectListParams(AppConfig.getToken(activity.context),
                page, pageSize).getParams(), new CollectPageResponseCallback(this));
    }
}
