/*
 * Forwards every size change to at most one listener.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Reports its size once laid out (the picker grid sizes its thumbnails from it). */
public class MyImageView extends ImageView {
	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h);
	}

	private OnSizeChangedListener sizeListener;

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * A later call replaces the previous listener, and null stops notifications.
	 */
	public void setOnSizeChangedListener(OnSizeChangedListener listener) {
		sizeListener = listener;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Called after super, so the new size is already applied when the listener runs.
		if (sizeListener != null)
			sizeListener.onSizeChanged(w, h);
	}
}
