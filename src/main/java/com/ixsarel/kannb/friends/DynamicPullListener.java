package com.ixsarel.kannb.friends;

import android.text.format.DateUtils;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down stamps the refresh view with the current date and time and starts a forced load. Pull up starts an
 * unforced load. Both mark the tab as loading.
 */
class DynamicPullListener implements
        PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final DynamicTab owner;
    DynamicPullListener(DynamicTab owner)
    {
        this.owner=owner;
    }

    @Override
    public void onPullDownToRefresh(
            PullToRefreshBase<SwipeListView> refreshView) {
        String label = DateUtils.formatDateTime(owner.context, System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        owner.loading = true;
        owner.new  DynamicLoadTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        owner.loading = true;
        owner.new  DynamicLoadTask(false).execute();
    }
}
