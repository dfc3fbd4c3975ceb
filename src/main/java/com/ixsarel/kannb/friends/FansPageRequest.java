/*
 * Runnable that requests one page of the session's fans. The offset and limit are fixed when it is
 * built, the second param is -1, and the reply goes to a FansPageCallback that refers back to this
 * request.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FriendFansParams;

class FansPageRequest implements Runnable {

    final FansView fansView;

    private final int offset;

    private final int limit;

    FansPageRequest(FansView fansView, int offset, int limit) {
        this.fansView = fansView;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void run() {
        ApiCalls.friendFans(fansView.context, new FriendFansParams(AppConfig.getToken(fansView.context), -1, offset, limit).getParams(), new FansPageCallback(this));
    }
}
