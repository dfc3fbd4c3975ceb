/*
 * Shows the empty view when the search activity's friend list is empty and hides it otherwise,
 * then tells the friend adapter to redraw the list.
 */
package com.ixsarel.social;

import android.view.View;

class SearchEmptyStateRunnable implements Runnable {

    final SearchResultActivity activity;

    SearchEmptyStateRunnable(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.friends.size() > 0) {
            activity.emptyView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.VISIBLE);
        }
        activity.friendAdapter.notifyDataSetChanged();
    }
}
