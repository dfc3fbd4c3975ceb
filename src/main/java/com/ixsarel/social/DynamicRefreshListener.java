/*
 * Connects the profile list's pull gestures to DynamicOtherActivity. Both directions set
 * loadingInProgress and start a DynamicLoadTask, which checks that flag before ending the refresh
 * animation.
 */
package com.ixsarel.social;

import android.text.format.DateUtils;

import com.ixsarel.kannb.ui.SwipeListView;
import com.ixsarel.kannb.ui.pulltorefresh.library.PullToRefreshBase;

/**
 * Pulling down reloads with DynamicLoadTask(true); pulling up loads more with
 * DynamicLoadTask(false).
 */
class DynamicRefreshListener implements
		PullToRefreshBase.OnRefreshListener2<SwipeListView> {

	final DynamicOtherActivity activity;

	DynamicRefreshListener(DynamicOtherActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		// The label shows the abbreviated date and time of this pull.
		String label = DateUtils.formatDateTime(activity.context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);

		// Shows the time of this pull in the header's last-updated label.
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// The flag is set before the task starts, so it is already true while the request runs.
		activity.loadingInProgress = true;
		activity.new DynamicLoadTask(true).execute();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeListView> refreshView) {
		// Set before execute, so the task's wait loop cannot finish before the load has begun.
		activity.loadingInProgress = true;
		activity.new DynamicLoadTask(false).execute();
	}
}
