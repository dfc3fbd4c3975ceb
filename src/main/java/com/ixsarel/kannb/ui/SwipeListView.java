/*
 * Lets each visible row slide left by up to rightViewWidth pixels under a mostly horizontal drag,
 * showing a pane past the row's right edge. Both touch hooks run through swipe(), which keeps the
 * down point, the touched row and that row's starting scroll across the events of one gesture.
 * Once a swipe is claimed, the list's own handling gets a cancel. On release the row snaps fully
 * open or shut, and every other row is closed.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.ixsarel.social.R;

/**
 * ListView whose rows (item_left, then item_right of getRightViewWidth()) slide left under a
 * horizontal drag to show their right pane. A width of 0 makes it a plain ListView.
 */
public class SwipeListView extends ListView {
	private int rightViewWidth;
	private final int touchSlop;
	private float downX;
	private float downY;
	private View touchedRow;
	private int startScroll;
	private boolean swiping;

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwipeListViewStyleAttributes);
		// Read in pixels from the right_width attribute. It is 0 when the attribute is absent,
		// which turns swiping off.
		rightViewWidth = (int) a.getDimension(R.styleable.swipelistviewstyle_right_width, 0);
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public int getRightViewWidth() {
		return rightViewWidth;
	}

	public void setRightViewWidth(int width) {
		rightViewWidth = width;
	}

	public boolean isSwiping() {
		return swiping;
	}

	public void hideRightViews() {
		// Only rows attached as children are reset.
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).scrollTo(0, 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return swipe(ev) || super.onTouchEvent(ev);
	}

	/** Returns true while a row is being swiped. */
	private boolean swipe(MotionEvent ev) {
		if (rightViewWidth <= 0)
			return false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			int position = pointToPosition((int) downX, (int) downY);
			// Child indices count from the first visible row, so position 7 with first visible
			// position 5 maps to child 2.
			touchedRow = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
			return false;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A swipe starts once horizontal travel passes the touch slop and beats vertical
			// travel. For example, dx -20 and dy 5 with a slop of 8 starts it.
			if (!swiping && touchedRow != null && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				startScroll = touchedRow.getScrollX();
				// The list has already seen the down event, so a cancel ends its pressed state and
				// any scroll before the row takes over.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
			}
			if (swiping)
				touchedRow.scrollTo(Math.max(0, Math.min(rightViewWidth, (int) (startScroll - dx))), 0);
			return swiping;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (!swiping)
				return false;
			swiping = false;
			// Snaps by half the width: with width 120, a scrollX of 61 opens the row and 60 closes
			// it.
			boolean open = touchedRow.getScrollX() > rightViewWidth / 2;
			hideRightViews();
			if (open)
				touchedRow.scrollTo(rightViewWidth, 0);
			return true;
		}
		return swiping;
	}
}
