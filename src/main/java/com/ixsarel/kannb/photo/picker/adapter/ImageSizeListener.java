/*
 * Copies each size change of a grid cell's image into the ImageGridAdapter's shared imageSize
 * point, so the last reported size wins.
 */
package com.ixsarel.kannb.photo.picker.adapter;

import com.ixsarel.kannb.ui.MyImageView;

/**
 * 记录ImageView的宽高
 */
class ImageSizeListener implements MyImageView.OnSizeChangedListener {

	final ImageGridAdapter adapter;

	ImageSizeListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSizeChanged(int w, int h) {
		adapter.imageSize.set(w, h);
	}

}
