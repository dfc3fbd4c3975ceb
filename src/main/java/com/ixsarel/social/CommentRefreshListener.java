/*
 * Connects the comment list's pull gestures to CommentActivity. Either direction starts a
 * CommentLoadTask and sets the activity's shared loading flag.
 */
package com.ixsarel.social;

import android.text.format.DateUtils;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class CommentRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final CommentActivity activity;

    CommentRefreshListener(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // The label shows the current date and time in abbreviated form.
        String label = DateUtils.formatDateTime(activity.context,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // 更新下拉刷新文本
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        // Set before the task starts, so the flag is already true while the request is being made.
        activity.loading = true;
        // Pull-down passes true, the same flag used for the reload after posting a comment.
        activity.new CommentLoadTask(true).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // Pull-up passes false, as the first server load does.
        activity.new CommentLoadTask(false).execute();
        // On this path the flag is set after execute() has queued the task, not before as in the
        // pull-down path.
        activity.loading = true;
    }
}
