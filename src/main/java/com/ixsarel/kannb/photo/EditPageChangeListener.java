/*
 * Keeps the caption under the pager in step with the selected photo. On each page selection it
 * shows the description at that index, or clears the text when the entry is null; scroll callbacks
 * do nothing.
 */
package com.ixsarel.kannb.photo;

import android.support.v4.view.ViewPager;

class EditPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoListEditActivity activity;

    EditPageChangeListener(final PhotoListEditActivity activity) {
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
        if (activity.descriptions.get(position) != null) {
            activity.descText.setText(activity.descriptions.get(position));
        } else {
            activity.descText.setText("");
        }
    }
}
