/*
 * Pull-to-refresh handler for the followed list. Pulling down reloads from the first page, and
 * pulling up loads the page at the stored pageIndex.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class FollowedRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {

    final FollowedView view;

    FollowedRefreshListener(FollowedView view) {
        this.view = view;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // loading must be true before the task runs, because its background loop waits only while
        // loading is set.
        view.loading = true;

        view.new FollowedLoadTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        view.loading = true;

        view.new FollowedLoadTask(false).execute();
    }
}
