/*
 * Runnable posted by SystemTab.fetchFromServer that sends one system-notification page request.
 * The request carries the session token, the cursor id as offset (-1 for the first page), the page
 * size as limit and the direction (1 newer, 0 older), and the reply goes to SystemFetchCallback.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.NotifySystemParams;

class SystemFetchRunnable implements Runnable {
    final SystemTab owner;
    private final int offset;
    private final int limit;
    private final int direction;

    SystemFetchRunnable(SystemTab systemTab, int offset, int limit, int direction) {
        this.owner = systemTab;
        this.offset = offset;
        this.limit = limit;
        this.direction = direction;
    }

    public void run() {
        ApiCalls.notifySystem(this.owner.context,
                new NotifySystemParams(AppConfig.getToken(this.owner.context), this.offset, this.limit, this.direction).getParams(),
                new SystemFetchCallback(this));
    }
}
