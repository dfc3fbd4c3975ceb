/*
 * Runnable that requests one page of followed users. The offset and limit are fixed when it is
 * built and the second param is -1. FollowedView passes pageIndex as the offset and 10 as the
 * limit, and the reply goes to a FollowedPageCallback.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FriendFollowedParams;

class FollowedPageRequest implements Runnable {

    final FollowedView view;

    private final int offset;

    private final int limit;

    FollowedPageRequest(FollowedView view, int offset, int limit) {
        this.view = view;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public void run() {
        ApiCalls.friendFollowed(view.context, new FriendFollowedParams(AppConfig.getToken(view.context), -1, offset, limit).getParams(), new FollowedPageCallback(this));
    }
}
