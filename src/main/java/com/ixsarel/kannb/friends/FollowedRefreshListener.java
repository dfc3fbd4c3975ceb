package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * Both pull callbacks set loading and start the same page load. Only the fromStart flag differs.
 */
class FollowedRefreshListener implements PullToRefreshBase.f<SwipeListView> {

    final FollowedView view;

    FollowedRefreshListener(FollowedView view) {
        this.view = view;
    }

    @Override
    public void a(PullToRefreshBase<SwipeListView> refreshView) {
        view.loading = true;

        view.new FollowedLoadTask(true).execute();
    }

    @Override
    public void b(PullToRefreshBase<SwipeListView> refreshView) {
        view.loading = true;

        view.new FollowedLoadTask(false).execute();
    }
}
