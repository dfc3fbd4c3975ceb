/*
 * Pull-to-refresh listener for the shop search list: pulling up marks the activity as loading and
 * starts a ShopLoadTask for the next page, and pulling down is ignored.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class ShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {

    final SearchShopActivity activity;

    ShopRefreshListener(SearchShopActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // do nothing
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        activity.loading = true;
        activity.new ShopLoadTask().execute();
    }
}
