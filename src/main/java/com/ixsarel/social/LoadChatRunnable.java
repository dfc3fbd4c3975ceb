/*
 * Reloads the conversation from the local database into the chat screen. It replaces the
 * activity's message list, switches the empty-state view between visible and gone, and notifies
 * the adapter.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.dao.PMChatDao;
import com.ixsarel.kannb.data.database.entity.PMChatEntity;

import java.util.List;

class LoadChatRunnable implements Runnable {

    final PMChatActivity activity;

    LoadChatRunnable(PMChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void run() {
        List<PMChatEntity> messages = new PMChatDao(activity.context).findByOwnerAndShareId(
                AppConfig.sessionKey, activity.targetId);

        // A null result keeps the previous list and empty-state visibility, yet the adapter is
        // still notified below.
        if (messages != null) {

            activity.messages = messages;

            if (activity.messages.size() == 0) {
                activity.noContentView.setVisibility(View.VISIBLE);
            }
            else {
                activity.noContentView.setVisibility(View.GONE);
            }
        }

        activity.adapter.notifyDataSetChanged();

        // While the initial load is still flagged, a delayed reload is also requested;
        // FetchChatCallback clears that flag.
        if (activity.isInitialLoad) {
            activity.postDelayedReload();
        }
    }
}
