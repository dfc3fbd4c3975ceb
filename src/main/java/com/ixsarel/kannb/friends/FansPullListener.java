package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * Both callbacks set loading before starting FansLoadTask, because the task's wait loop reads it.
 * a forces a refresh and b does not.
 */
class FansPullListener  implements PullToRefreshBase.f<SwipeListView> {
    final FansView owner;
    FansPullListener(FansView owner)
    {
        this.owner=owner;
    }
                @Override
        public void a(PullToRefreshBase<SwipeListView> refreshView) {
            owner.loading = true;
            owner.new FansLoadTask(true).execute();
        }
                    @Override
        public void b(PullToRefreshBase<SwipeListView> refreshView) {
            owner.loading = true;
            owner.new FansLoadTask(false).execute();
        }
    }
