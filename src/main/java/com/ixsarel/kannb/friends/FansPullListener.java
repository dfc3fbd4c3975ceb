package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * Both callbacks set loading before starting FansLoadTask, because the task's wait loop reads it.
 * Pull down forces a refresh and pull up does not.
 */
class FansPullListener  implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final FansView owner;
    FansPullListener(FansView owner)
    {
        this.owner=owner;
    }
                @Override
        public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
            owner.loading = true;
            owner.new FansLoadTask(true).execute();
        }
                    @Override
        public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
            owner.loading = true;
            owner.new FansLoadTask(false).execute();
        }
    }
