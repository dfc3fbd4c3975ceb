/*
 * Refreshes the friends screen when a broadcast arrives: the followed page at index 0, the fans
 * page at index 1, or the badges on a counter change.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsarel.kannb.friends.FansView;
import com.ixsarel.kannb.friends.FollowedView;

class MyFriendsReceiver extends BroadcastReceiver {

    final MyFriendsActivity activity;

    MyFriendsReceiver(MyFriendsActivity activity) {
        this.activity = activity;
    }



    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // The casts rely on the page order in activity.pages; any other action is ignored.
        if (action.equals("com.ixsarel.kannb.friendfollowed")) {
            ((FollowedView) activity.pages.get(0)).refreshCache();
        }
        else if (action.equals("com.ixsarel.kannb.friendfans")) {
            ((FansView) activity.pages.get(1)).refreshFans();
        }
        else if (action.equals("com.ixsarel.kannb.counterchanged")) {
            activity.updateBadges();
        }
    }
}
