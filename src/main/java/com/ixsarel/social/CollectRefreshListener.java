/*
 * Pull-to-refresh handler for the collect list. Pulling down stamps the header with the current
 * date and time and starts LoadCollectTask(true). Pulling up starts LoadCollectTask(false) to load
 * further. Both mark the activity as loading before the task runs.
 */
package com.ixsarel.social;

import android.text.format.DateUtils;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class CollectRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final CollectActivity activity;


    CollectRefreshListener(CollectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> paramPullToRefreshBase) {
        // The label shows abbreviated date and time together, taken at the moment of the pull.
        String str = DateUtils.formatDateTime(activity.context, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        paramPullToRefreshBase.getLoadingLayoutProxy().setLastUpdatedLabel(str);

        activity.loading = true;
        activity.new LoadCollectTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> paramPullToRefreshBase) {
        activity.loading = true;
        activity.new LoadCollectTask(false).execute();
    }
}
