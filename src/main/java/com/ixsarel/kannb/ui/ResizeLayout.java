/*
 * Keeps keyboard-related state in package-private fields, which the KeyboardLayoutListener it
 * registers reads on every global layout.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** Moves itself up when the soft keyboard would cover it (see KeyboardLayoutListener). */
public class ResizeLayout extends FrameLayout {
	/**
	 * Package-private so that KeyboardLayoutListener, which receives this view, can read and
	 * update them.
	 */
	boolean keyboardShown;
	int keyboardHeight;
	int normalHeightDiff;
	int initialHeight;
	float density;

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = getResources().getDisplayMetrics().density;
		getViewTreeObserver().addOnGlobalLayoutListener(new KeyboardLayoutListener(this));
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Records the first non-zero height: if the first call reports 0, the check stays true and
		// the next call records the height.
		if (initialHeight == 0)
			initialHeight = h;
	}
}
