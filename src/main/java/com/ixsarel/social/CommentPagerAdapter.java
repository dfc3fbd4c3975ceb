/*
 * Pages a ViewPager over the activity's pageViews list, with one prebuilt view per page, so the
 * list size sets the page count. Each page's view is added to or removed from the pager container
 * when the pager asks for it.
 */
package com.ixsarel.social;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class CommentPagerAdapter extends PagerAdapter {
    final CommentActivity activity;

    CommentPagerAdapter(CommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return activity.pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        // This works only because instantiateItem returns the page view itself as the page key.
        return view == object;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(activity.pageViews.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(activity.pageViews.get(position));
        return activity.pageViews.get(position);
    }
}
