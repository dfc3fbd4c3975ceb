/*
 * Refreshes the collect list from the local database. It loads the entries owned by the current
 * session key, toggles the empty view, notifies the adapter and closes any swiped rows. When
 * refreshFromStart is set, it then starts LoadCollectTask(false) to fetch from the server.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.data.database.dao.CollectDao;
import com.ixsarel.kannb.data.database.entity.CollectEntity;

import java.util.List;

class CollectLoadRunnable implements Runnable {
    final CollectActivity activity;

    CollectLoadRunnable(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CollectDao localCollectDao = new CollectDao(activity.context);
        List<CollectEntity> localList = localCollectDao.findByOwner(AppConfig.sessionKey);
        // A null result keeps the previous entities list.
        if (localList != null) {
            activity.entities = localList;
            // During a refresh from start the empty view stays hidden, because a server fetch
            // follows below.
            if ((activity.entities.size() == 0) && (!activity.refreshFromStart)) {
                activity.noContentView.setVisibility(View.VISIBLE);
            } else {
                activity.noContentView.setVisibility(View.GONE);
            }
        }
        activity.listAdapter.notifyDataSetChanged();
        activity.listView.hideRightViews();
        if (activity.refreshFromStart) {
            activity.loading = true;
            activity.new LoadCollectTask(false).execute();
        }
    }
}
