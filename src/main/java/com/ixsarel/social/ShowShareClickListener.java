/*
 * Makes the discover screen's share icon visible again after DiscoverWebViewClient hid it when a
 * new page started loading.
 */
package com.ixsarel.social;

import android.view.View;

class ShowShareClickListener implements View.OnClickListener {
    final DiscoverWebActivity activity;

    ShowShareClickListener(DiscoverWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.findViewById(R.id.img_share).setVisibility(View.VISIBLE);
    }
}
