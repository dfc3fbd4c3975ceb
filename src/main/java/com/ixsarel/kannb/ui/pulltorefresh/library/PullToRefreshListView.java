/*
 * Puts a SwipeListView inside the pull-to-refresh frame and reports when the list sits at its very
 * top or bottom, so pulls start only at an edge.
 */
package com.ixsarel.kannb.ui.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;

import com.ixsarel.kannb.ui.SwipeListView;

/** Pull-to-refresh around a SwipeListView; the element's attributes (right_width) go to the list. */
public class PullToRefreshListView extends PullToRefreshBase<SwipeListView> {
	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected SwipeListView createRefreshableView(Context context, AttributeSet attrs) {
		return new SwipeListView(context, attrs);
	}

	@Override
	protected boolean isReadyForPullStart() {
		SwipeListView list = getRefreshableView();
		// An empty list counts as ready. Otherwise row 0 must be showing with its top not above
		// the top padding.
		return list.getChildCount() == 0
				|| list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		SwipeListView list = getRefreshableView();
		int last = list.getChildCount() - 1;
		// Mirrors the start check: the last adapter row must be visible with its bottom within the
		// bottom padding.
		return last < 0 || list.getLastVisiblePosition() == list.getCount() - 1
				&& list.getChildAt(last).getBottom() <= list.getHeight() - list.getPaddingBottom();
	}
}
