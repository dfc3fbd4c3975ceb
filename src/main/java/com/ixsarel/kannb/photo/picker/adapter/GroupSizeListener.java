/*
 * Copies each size change of a group cell's image into the GroupAdapter's shared imageSize point.
 */
package com.ixsarel.kannb.photo.picker.adapter;

import com.ixsarel.kannb.ui.MyImageView;

/**
 * 记录ImageView的宽高
 */
class GroupSizeListener implements MyImageView.OnSizeChangedListener {

	final GroupAdapter adapter;

	GroupSizeListener(GroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onSizeChanged(int w, int h) {
		adapter.imageSize.set(w, h);
	}

}
