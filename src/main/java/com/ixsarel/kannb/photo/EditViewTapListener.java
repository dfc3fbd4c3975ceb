package com.ixsarel.kannb.photo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

class EditViewTapListener implements PhotoViewAttacher.OnViewTapListener {
    final PhotoListEditActivity.PhotoPagerAdapter adapter;
    private final PhotoView photoView;

    EditViewTapListener(final PhotoListEditActivity.PhotoPagerAdapter adapter, final PhotoView photoView) {
        this.adapter = adapter;
        this.photoView = photoView;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        // A tap closes the screen only when photoView.getScale() is at or below 1, and is ignored
        // otherwise. The result matches the back button.
        if (photoView.getScale() <= 1) {
            Intent data = new Intent();
            data.putStringArrayListExtra("datalist", adapter.activity.photoList);
            adapter.activity.setResult(Activity.RESULT_OK, data);
            adapter.activity.finish();
        }
    }

}
