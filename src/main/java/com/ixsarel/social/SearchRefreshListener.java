/*
 * Pull-to-refresh listener for the search results. Pulling down does nothing, while pulling up
 * marks the activity as loading and starts a LoadMoreTask for the next page.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class SearchRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {

    final SearchResultActivity activity;

    SearchRefreshListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        activity.loading = true;
        activity.new LoadMoreTask().execute();
    }
}
