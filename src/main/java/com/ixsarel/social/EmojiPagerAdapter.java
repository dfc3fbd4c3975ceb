/*
 * Pages the chat screen's emoji grids. Each page is the grid view at that index in the activity's
 * gridViews list, added to the pager when instantiated and removed when destroyed.
 */
package com.ixsarel.social;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class EmojiPagerAdapter extends PagerAdapter {

    final PMChatActivity activity;

    EmojiPagerAdapter(PMChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the grid view itself as the page key, so plain identity matches
        // a page to its view.
        return view == object;
    }

    @Override
    public int getCount() {
        return activity.gridViews.size();
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager)container).removeView(activity.gridViews.get(position));

    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager)container).addView(activity.gridViews.get(position));
        return activity.gridViews.get(position);
    }
}
