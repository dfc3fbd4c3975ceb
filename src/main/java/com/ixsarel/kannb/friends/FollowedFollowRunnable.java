/*
 * Shows a loading dialog, then sends a follow or an unfollow request for one followed user, chosen
 * by the entity's current followed flag. The chosen callback updates the cache when the reply
 * arrives.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.FollowedEntity;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.ui.DialogHelper;

class FollowedFollowRunnable implements Runnable {

    final FollowedFollowClickListener clickListener;

    private final FollowedEntity entity;

    FollowedFollowRunnable(FollowedFollowClickListener clickListener, FollowedEntity entity) {
        this.clickListener = clickListener;
        this.entity = entity;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(clickListener.adapter.view.context, R.string.set_ing);

        // Only a followed value of 1 leads to an unfollow; 0 or any other value sends a follow.
        // Both calls send the same params: the session token and the user's uid.
        if (1 == entity.getFollowed()) {
            ApiCalls.friendUnfollow(clickListener.adapter.view.context, new FirendFollowParams(AppConfig.getToken(clickListener.adapter.view.context), entity.getUid()).getParams(), new FollowedUnfollowCallback(this, entity));
        } else {
            ApiCalls.friendFollow(clickListener.adapter.view.context, new FirendFollowParams(AppConfig.getToken(clickListener.adapter.view.context), entity.getUid()).getParams(), new FollowedFollowCallback(this, entity));
        }
    }
}
