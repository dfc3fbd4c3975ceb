/*
 * Shows the first main page without animation. When discover items are counted, it switches tabs
 * and resets that counter; otherwise it only shows the tab.
 */
package com.ixsarel.social;

import android.view.View;

import com.ixsarel.kannb.util.MainThreadPoster;

class FirstTabClickListener implements View.OnClickListener {

    final MainActivity activity;

    FirstTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.viewPager.setCurrentItem(0, false);
        if (AppConfig.discoverCount > 0) {
            activity.switchTab(0);

            MainThreadPoster.postResetDiscoverCounter(activity.context);
        }
        else {
            activity.showTab(0);
        }

    }
}
