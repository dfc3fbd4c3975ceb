package com.ixsarel.kannb.photo;

import android.support.v4.view.ViewPager;

class EditPageChangeListener implements ViewPager.OnPageChangeListener {
    final PhotoListEditActivity activity;

    EditPageChangeListener(final PhotoListEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the caption in step with the selected page. A null description clears it.
        if (activity.descriptions.get(position) != null) {
            activity.descText.setText(activity.descriptions.get(position));
        } else {
            activity.descText.setText("");
        }
    }
}
