package com.ixsarel.kannb.photo;

import android.graphics.RectF;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * This screen has no top bar to hide, so only paging is toggled. Paging comes back once
 * photoView.getScale() is at or below 1.
 */
class ViewMatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
    final PhotoListViewActivity.PhotoPagerAdapter adapter;
    private final PhotoView photoView;

    ViewMatrixChangeListener(final PhotoListViewActivity.PhotoPagerAdapter adapter, final PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onMatrixChanged(RectF rect) {
        // Stop paging while zoomed in
        if (photoView.getScale() > 1) {
            adapter.activity.viewPager.setPagingEnabled(false);
        } else {
            adapter.activity.viewPager.setPagingEnabled(true);
        }
    }
}
