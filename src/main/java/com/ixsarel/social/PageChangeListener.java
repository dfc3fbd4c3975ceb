package com.ixsarel.social;

import android.support.v4.view.ViewPager;

/**
 * Only page selection is handled; both scroll callbacks do nothing.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // currentIndex is set first, so it is current when refreshMasks runs.
        activity.currentIndex = i;

        activity.refreshMasks();
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
