/*
 * Keeps the main activity's currentIndex in step with the pager and refreshes its masks after each
 * page selection.
 */
package com.ixsarel.social;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {

    final MainActivity activity;

    PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * Scroll progress and state changes are deliberately left empty; only selection updates state.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;

        activity.refreshMasks();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
