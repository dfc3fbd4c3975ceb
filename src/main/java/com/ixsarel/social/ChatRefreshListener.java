/*
 * Connects the pull-to-refresh chat list to PMChatActivity. Each pull marks the activity as
 * loading and starts a fresh LoadMessagesTask, whose boolean argument picks the direction of the
 * load.
 */
package com.ixsarel.social;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * The chat list runs oldest to newest: pull-down loads older messages, pull-up newer ones.
 */
class ChatRefreshListener implements PullToRefreshBase.OnRefreshListener2<SwipeListView> {
    final PMChatActivity activity;

    ChatRefreshListener(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        // The flag is set on the calling thread before the task starts, so it is already true when
        // loading begins.
        activity.isLoading = true;
        // activity.new binds the inner LoadMessagesTask to this activity instance. A new task is
        // created for every pull rather than reusing one.
        activity.new LoadMessagesTask(false).execute();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
        activity.isLoading = true;
        // true is passed for the pull-up case, the opposite of the pull-down call above.
        activity.new LoadMessagesTask(true).execute();
    }
}
