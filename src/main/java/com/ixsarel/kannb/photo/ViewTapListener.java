package com.ixsarel.kannb.photo;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class ViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoListViewActivity.PhotoPagerAdapter adapter;

    ViewTapListener(final PhotoListViewActivity.PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // Any tap closes the screen, with no scale check and no result set.
        adapter.activity.finish();
    }
}
