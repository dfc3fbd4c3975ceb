/*
 * Handles pull-to-refresh on the private-message list: pulling down starts a PMListLoadTask that
 * resets to offset 0, and pulling up starts one that continues from the current offset. Both set
 * loading first so the task waits for the reply.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class PMListRefreshListener
  implements PullToRefreshBase.OnRefreshListener2<SwipeListView>
{

    PMListRefreshListener(PMListView pmListView)
    {
        this.pmListView = pmListView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> pullToRefreshBase)
    {
        pmListView.loading = true;
        (pmListView.new PMListLoadTask(true)).execute(new Void[0]);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> pullToRefreshBase)
    {
        pmListView.loading = true;
        (pmListView.new PMListLoadTask(false)).execute(new Void[0]);
    }
    final PMListView pmListView;
}
