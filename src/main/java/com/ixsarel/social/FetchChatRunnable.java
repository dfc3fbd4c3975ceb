/*
 * Requests one page of chat messages with the target user. It builds parameters from the stored
 * token, target id, page index, page size and mode, and FetchChatCallback handles the reply.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.PMChatParams;

class FetchChatRunnable implements Runnable {

    final PMChatActivity activity;

    private final int pageIndex;
    private final int pageSize;
    private final int mode;

    FetchChatRunnable(PMChatActivity activity, int pageIndex, int pageSize, int mode) {
        this.activity = activity;

        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
        this.mode = mode;
    }


    @Override
    public void run() {
        // mode goes both into the request and into the callback's refresh value, where 1 enables
        // poll rescheduling.
        ApiCalls.pmChat(activity.context, new PMChatParams(AppConfig.getToken(
                activity.context), activity.targetId, pageIndex, pageSize, mode).getParams(),
                new FetchChatCallback(this, mode));
    }
}
