/*
 * On click, scrolls page 0 of MainActivity to the top and refreshes it; page 0 must be a
 * DiscoverView.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.friends.DiscoverView;

class DiscoverRefreshClickListener implements View.OnClickListener {
    final MainActivity activity;

    DiscoverRefreshClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ((DiscoverView) activity.pages.get(0)).scrollToTopAndRefresh();
    }
}
