/*
 * Handles touches on a photo without ever consuming them: onTouch always returns false, so Android
 * passes each touch on to the other listeners and to the view itself.
 */
package com.ixsarel.social;

import android.view.MotionEvent;
import android.view.View;

/** Lets a touch on a photo's description go on to the EditText. */
class PhotoTouchListener implements View.OnTouchListener {

	PhotoTouchListener(PublishActivity.PhotoAdapter adapter, PublishActivity.PhotoViewHolder holder) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}
}
