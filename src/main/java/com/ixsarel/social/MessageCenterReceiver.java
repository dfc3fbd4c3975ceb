/*
 * Routes message-center broadcasts by action string to the matching page. Responses reload page 0,
 * private messages page 1 and system notices page 2, while a counter change refreshes the badges.
 */
package com.ixsarel.social;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixsarel.kannb.friends.PMListView;
import com.ixsarel.kannb.friends.ResponseTabView;
import com.ixsarel.kannb.friends.SystemTab;

class MessageCenterReceiver extends BroadcastReceiver {

    final MessageCenterActivity activity;

    MessageCenterReceiver(MessageCenterActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {

        String action = intent.getAction();

        // Each cast relies on activity.pages holding those view types at indexes 0 to 2; actions
        // not listed fall through and are ignored.
        if (action.equals("com.ixsarel.kannb.notifyresponse")) {
            //我的评论
            ((ResponseTabView) activity.pages.get(0)).reloadResponses();
        }
        else if (action.equals("com.ixsarel.kannb.pmgetlist")) {
            //私信
            ((PMListView) activity.pages.get(1)).reloadFromDatabase();
        }
        else if (action.equals("com.ixsarel.kannb.notifysystem")) {
            //系统提醒
            ((SystemTab) activity.pages.get(2)).loadFromLocal();
        }
        else if (action.equals("com.ixsarel.kannb.counterchanged")) {
            //计数器更新
            activity.updateBadges();
        }
    }
}
