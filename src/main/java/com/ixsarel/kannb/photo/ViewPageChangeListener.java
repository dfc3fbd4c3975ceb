/*
 * On each page selection, shows the progress bar unless that page's URI is already in loadedUrls,
 * then shows the matching caption. This handles pages whose image finished loading while another
 * page was selected, when ImageLoadListener left the bar untouched.
 */
package com.ixsarel.kannb.photo;

import android.support.v4.view.ViewPager;
import android.view.View;

class ViewPageChangeListener implements ViewPager.OnPageChangeListener {

    final PhotoListViewActivity activity;

    ViewPageChangeListener(final PhotoListViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (activity.loadedUrls.contains(activity.imageUrls.get(position))) {
            activity.progressBar.setVisibility(View.GONE);
        } else {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
        activity.descText.setText(activity.descriptions.get(position));
    }

}
