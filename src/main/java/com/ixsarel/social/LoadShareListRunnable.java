/*
 * Requests one page of shares for DynamicOtherActivity.userId, using the stored token, page, page
 * size and last id given at construction. The reply goes to DynamicListCallback, which also
 * receives the same lastId.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.ShareGetListParams;

class LoadShareListRunnable implements Runnable {
    final DynamicOtherActivity activity;

    private final int page;

    private final int pageSize;

    private final int lastId;

    LoadShareListRunnable(DynamicOtherActivity activity, int page, int pageSize, int lastId) {
        this.activity = activity;
        this.page = page;
        this.pageSize = pageSize;
        this.lastId = lastId;
    }

    @Override
    public void run() {
        ShareGetListParams params = new ShareGetListParams(AppConfig.getToken(activity.context), activity.userId,
                page, pageSize, lastId);

        ApiCalls.shareGetList(activity.context, params.getParams(), new DynamicListCallback(this, lastId));
    }
}
