/*
 * Shows a loading dialog, then sends a follow or an unfollow call for one fan, chosen by the
 * entity's current followed flag. The callback that matches the call updates the entity when the
 * reply arrives.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.social.AppConfig;
import com.ixsarel.social.R;
import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.database.entity.FansEntity;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.ui.DialogHelper;

class FansFollowRunnable implements Runnable {

    final FansFollowClickListener clickListener;

    private final FansEntity entity;

    FansFollowRunnable(FansFollowClickListener clickListener, FansEntity entity) {
        this.clickListener = clickListener;
        this.entity = entity;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(clickListener.adapter.fansView.context, R.string.set_ing);

        // A followed value of 1 means the fan is already followed, so the tap unfollows. Any other
        // value, such as 0, sends a follow. Both calls send the same params: the session token and
        // the fan's uid.
        if (1 == entity.getFollowed()) {
            ApiCalls.friendUnfollow(clickListener.adapter.fansView.context, new FirendFollowParams(AppConfig.getToken(clickListener.adapter.fansView.context), entity.getUid()).getParams(), new FansUnfollowCallback(this, entity));
        } else {
            ApiCalls.friendFollow(clickListener.adapter.fansView.context, new FirendFollowParams(AppConfig.getToken(clickListener.adapter.fansView.context), entity.getUid()).getParams(), new FansFollowCallback(this, entity));
        }
    }
}
