/*
 * Posts a lookup of one user for AddFriendMainActivity: run shows a verifying dialog, then calls
 * ApiCalls.userInfo with the current token, -1 and the stored id, and FollowUserCallback gets the
 * reply through this object's activity field.
 */
package com.ixsarel.social;

import com.ixsarel.app.data.ApiCalls;
import com.ixsarel.kannb.data.params.UserInfoParams;
import com.ixsarel.kannb.ui.DialogHelper;

class AddFriendRunnable implements Runnable {
    final AddFriendMainActivity activity;
    private final String userId;

    AddFriendRunnable(AddFriendMainActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void run() {
        DialogHelper.showLoadingRes(activity.context, R.string.verify_ing);
        ApiCalls.userInfo(activity.context, new UserInfoParams(AppConfig.getToken(activity.context), -1, userId).getParams(), new FollowUserCallback(this));
    }
}
