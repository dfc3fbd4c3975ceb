/*
 * Reacts to the zoom and pan changes of one PhotoView on the edit screen, with one instance per
 * page. Above scale 1 the top navigation slides out and pager swiping is turned off, so drags move
 * the image instead of the page. At scale 1 or below the bar slides back in and swiping is turned
 * on again.
 */
package com.ixsarel.kannb.photo;

import android.graphics.RectF;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.ixsarel.social.R;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

class EditMatrixChangeListener implements PhotoViewAttacher.OnMatrixChangedListener {
    final PhotoListEditActivity.PhotoPagerAdapter adapter;
    private final PhotoView photoView;

    EditMatrixChangeListener(final PhotoListEditActivity.PhotoPagerAdapter adapter, final PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onMatrixChanged(RectF rectF) {

        // While zoomed in, hide the top bar and stop paging
        if (photoView.getScale() > 1) {
            // The visibility checks make each slide animation play only when the state changes,
            // because this callback runs on every matrix update during a pinch or pan.
            if (adapter.activity.topNavigation.getVisibility() == View.VISIBLE) {
                adapter.activity.topNavigation.startAnimation(AnimationUtils.loadAnimation(adapter.activity.context, R.anim.slide_out_to_top));
                adapter.activity.topNavigation.setVisibility(View.GONE);
            }
            adapter.activity.viewPager.setPagingEnabled(false);
        } else {
            if (adapter.activity.topNavigation.getVisibility() == View.GONE) {
                adapter.activity.topNavigation.startAnimation(AnimationUtils.loadAnimation(adapter.activity.context, R.anim.slide_in_from_top));
                adapter.activity.topNavigation.setVisibility(View.VISIBLE);
            }
            adapter.activity.viewPager.setPagingEnabled(true);
        }
    }
}
