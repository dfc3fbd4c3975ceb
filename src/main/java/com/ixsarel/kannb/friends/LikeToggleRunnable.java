/*
 * Sends a like or an unlike for one share, chosen from its cached liked flag, and lets
 * LikeCallback or UnlikeCallback store the new state.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.DynamicEntity;
import com.ixsarel.kannb.data.params.LikeLikeParams;

class LikeToggleRunnable implements Runnable {
    private final DynamicEntity entity;

    final LikeClickListener owner;
    LikeToggleRunnable(LikeClickListener owner, DynamicEntity entity)
    {
        this.owner=owner;
        this.entity=entity;
    }
    @Override
    public void run() {
        // liked "1" or "true" counts as liked and sends an unlike; any other value, such as "0",
        // sends a like.
        if (entity.getLiked().equals("1") || entity.getLiked().equals("true")) {
            // Both requests name type "SHARE" with the share's server id and the session token.
            ApiCalls.likeUnlike(this.owner.owner.tab.context, new LikeLikeParams(AppConfig.getToken(this.owner.owner.tab.context), "SHARE", entity.getId()).getParams(), new UnlikeCallback(this, entity));
        } else {
            ApiCalls.likeLike(this.owner.owner.tab.context, new LikeLikeParams(AppConfig.getToken(this.owner.owner.tab.context), "SHARE", entity.getId()).getParams(), new LikeCallback(this, entity));
        }
    }
}
