/*
 * Stacks header, refreshable view and footer vertically and turns a vertical drag into a refresh
 * request. onInterceptTouchEvent watches moves until one passes the touch slop in a direction the
 * mode allows, with the subclass reporting the view is at that edge. It then claims the gesture by
 * setting pulling. onTouchEvent updates that layout and, on a release past releaseDistance, enters
 * refreshing and calls the listener. Touches pass through while refreshing until onRefreshComplete
 * clears the state and hides both layouts.
 */
package com.ixsarel.kannb.ui.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

import com.ixsarel.social.R;

/**
 * Holds a refreshable view between a header and a footer. Pulling down at its start (or up at its
 * end), as far as the mode allows, shows the header (footer) and calls the listener; the header
 * stays until onRefreshComplete().
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
	/** In the order of the ptrMode attribute's values. */
	public enum Mode {
		DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH, MANUAL_REFRESH_ONLY
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	private final T refreshableView;
	private final LoadingLayout header;
	private final LoadingLayout footer;
	private final int touchSlop;
	private final float releaseDistance;
	private Mode mode;
	private OnRefreshListener2<T> listener;
	private float downY;
	private LoadingLayout pulling;
	private boolean refreshing;

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefreshAttributes);
		// The attribute is an index into Mode.values(), so the enum order must match the ptrMode
		// values. A value outside 0..4 throws here.
		mode = Mode.values()[a.getInteger(R.styleable.PullToRefresh_ptrMode, Mode.PULL_FROM_START.ordinal())];
		a.recycle();
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// 64 dp in pixels, for example 128 at density 2.0.
		releaseDistance = 64 * getResources().getDisplayMetrics().density;
		header = new LoadingLayout(context, false);
		footer = new LoadingLayout(context, true);
		// Runs inside this constructor, so a subclass's own fields are not yet initialised when it
		// is called.
		refreshableView = createRefreshableView(context, attrs);
		refreshableView.setId(android.R.id.list);
		addView(header, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		addView(footer, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	}

	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public void setMode(Mode mode) {
		this.mode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		this.listener = listener;
	}

	public ILoadingLayout getLoadingLayoutProxy() {
		// Only the header is returned, so labels set through it never reach the footer.
		return header;
	}

	public void onRefreshComplete() {
		refreshing = false;
		pulling = null;
		header.setVisibility(GONE);
		footer.setVisibility(GONE);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (refreshing)
			return false;
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			pulling = null;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && pulling == null) {
			float dy = ev.getY() - downY;
			// A downward move (positive dy) counts as a start pull. For example, with slop 8, a dy
			// of 12 on a list at its top picks the header.
			if (dy > touchSlop && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH) && isReadyForPullStart())
				pulling = header;
			else if (dy < -touchSlop && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && isReadyForPullEnd())
				pulling = footer;
		}
		return pulling != null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (pulling == null || refreshing)
			return false;
		// Distance is measured from the down point in either direction. At density 2, a drag of
		// 130 px exceeds 128 and arms the release.
		boolean release = Math.abs(ev.getY() - downY) > releaseDistance;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			pulling.show(release);
			break;
		case MotionEvent.ACTION_UP:
			if (release) {
				refreshing = true;
				pulling.refreshing();
				// pulling still names the layout chosen at intercept, which decides which listener
				// method runs.
				if (listener != null && pulling == header)
					listener.onPullDownToRefresh(this);
				else if (listener != null)
					listener.onPullUpToRefresh(this);
				break;
			}
			// fall through: not pulled far enough
		case MotionEvent.ACTION_CANCEL:
			// A short release or a cancel hides both layouts without calling the listener.
			onRefreshComplete();
			break;
		}
		return true;
	}
}
