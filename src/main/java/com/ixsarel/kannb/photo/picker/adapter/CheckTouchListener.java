/*
 * Stops a grid toggle from being checked once the adapter's selected list holds
 * PhotoConfig.MAX_COUNT paths, and shows the photoPickerMax message formatted with that count.
 */
package com.ixsarel.kannb.photo.picker.adapter;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ToggleButton;

import com.ixsarel.social.R;
import com.ixsarel.kannb.photo.PhotoConfig;
import com.ixsarel.kannb.util.AppUtils;

/**
 * 已选满9个时不能再选择
 */
class CheckTouchListener implements View.OnTouchListener {
	final ImageGridAdapter adapter;

	CheckTouchListener(ImageGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ToggleButton checkBox = (ToggleButton) v;
		// Returning true consumes the touch, so an unchecked toggle never flips; a checked box
		// passes through, so it can still be unchecked at the limit.
		if (adapter.selected.size() >= PhotoConfig.MAX_COUNT && !checkBox.isChecked()) {
			AppUtils.showToast(
					adapter.context,
					String.format(adapter.context.getResources().getString(
							R.string.photoPickerMax), PhotoConfig.MAX_COUNT));
			return true;
		}
		return false;
	}
}
