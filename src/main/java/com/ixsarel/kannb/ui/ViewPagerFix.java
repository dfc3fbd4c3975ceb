/*
 * Wraps ViewPager so paging can be switched off with setPagingEnabled. While it is off, both touch
 * hooks report events unhandled and the children get them.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** ViewPager whose paging can be switched off, and that survives PhotoView's multi-touch events. */
public class ViewPagerFix extends ViewPager {
	private boolean pagingEnabled = true;

	public ViewPagerFix(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPagingEnabled(boolean enabled) {
		pagingEnabled = enabled;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!pagingEnabled)
			return false;
		// An IllegalArgumentException raised while intercepting is dropped, and the event is left
		// to the children.
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return pagingEnabled && super.onTouchEvent(ev);
	}
}
