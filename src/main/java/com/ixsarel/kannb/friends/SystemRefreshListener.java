package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull down starts a task for newer messages and pull up one for older messages, matching the two pull
 * directions.
 */
class SystemRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final SystemTab owner;

    SystemRefreshListener(SystemTab systemTab) {
        this.owner = systemTab;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // Set before execute so the task's polling loop waits for the callback instead of ending
        // at once.
        this.owner.loading = true;
        this.owner.new SystemLoadTask(true).execute(new Void[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        this.owner.loading = true;
        this.owner.new SystemLoadTask(false).execute(new Void[0]);
    }
}
