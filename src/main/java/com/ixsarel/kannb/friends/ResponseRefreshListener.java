/*
 * Maps pull-to-refresh gestures on the responses tab: pulling down starts a top RefreshTask keyed
 * on the first item, and pulling up starts a bottom one keyed on the last item.
 */
package com.ixsarel.kannb.friends;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

class ResponseRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<SwipeListView> {
	final ResponseTabView tab;

	ResponseRefreshListener(final ResponseTabView tab) {
		this.tab = tab;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<SwipeListView> refreshView) {
		// Set before the task starts, because the task waits until the handler clears it.
		tab.refreshing = true;
		tab.new RefreshTask(true).execute();
	}

	@Override
	public void onPullUpToRefresh(
			PullToRefreshBase<SwipeListView> refreshView) {
		tab.refreshing = true;
		tab.new RefreshTask(false).execute();
	}
}
