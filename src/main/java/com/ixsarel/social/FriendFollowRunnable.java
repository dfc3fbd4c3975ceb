/*
 * Shows a loading dialog and sends either a follow or an unfollow request for one friend, chosen
 * by that friend's current followed flag in the activity's list. The matching callback flips the
 * flag once the server accepts.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.FirendFollowParams;
import com.ixsarel.kannb.data.entity.FriendInfo;
import com.ixsarel.kannb.ui.DialogHelper;

class FriendFollowRunnable implements Runnable {

    final FriendFollowClickListener parent;

    private final int position;
    private final FriendInfo friend;

    FriendFollowRunnable(FriendFollowClickListener parent, int position,
                         FriendInfo friend) {
        this.parent = parent;
        this.position = position;
        this.friend = friend;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(parent.adapter.activity.context, R.string.set_ing);

        // The flag is read from activity.friends when the runnable runs, so the choice reflects
        // the list's latest state; a value of 1 means the friend is followed now, so the request
        // unfollows.
        if (parent.adapter.activity.friends.get(position).followed == 1) {
            // unfollow
            ApiCalls.friendUnfollow(parent.adapter.activity.context, new FirendFollowParams(
                            AppConfig.getToken(parent.adapter.activity.context), friend.uid).getParams(),
                    new FriendUnfollowCallback(this, position));
        } else {
            // follow
            ApiCalls.friendFollow(parent.adapter.activity.context, new FirendFollowParams(
                            AppConfig.getToken(parent.adapter.activity.context), friend.uid).getParams(),
                    new FriendFollowCallback(this, position));
        }
    }
}
