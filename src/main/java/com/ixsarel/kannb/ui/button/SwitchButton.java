/*
 * Draws a bitmap slide switch on a CheckBox and keeps its own checked state, thumb coordinate and
 * listeners instead of the base class's. A touch counts either as a tap, which animates toward the
 * opposite state, or as a drag that follows the finger and then animates toward the end nearer the
 * release point. The animation steps every UiScheduler.DEFAULT_DELAY ms. On reaching an end it
 * posts a SetCheckedTask, whose setChecked call snaps the thumb and notifies the outside listener,
 * then the internal one.
 */
package com.ixsarel.kannb.ui.button;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ixsarel.social.R;

public class SwitchButton extends CheckBox {
	private Paint paint;
	private CompoundButton.OnCheckedChangeListener checkedListener;
	private ClickTask clickTask;
	private Bitmap pressedBitmap;
	private Bitmap unpressedBitmap;
	private Bitmap thumbBitmap;
	private ViewParent parent;
	private int touchSlop;
	private int clickTimeout;
	/**
	 * Note the direction: minPosition is the right end (unchecked) and maxPosition the left end
	 * (checked), both as thumb centre x in px.
	 */
	private float maxPosition;
	private float minPosition;
	private float thumbWidth;
	private float thumbPosition;
	private float downX;
	private float downY;
	private boolean notifying;
	private float dragStartPosition;
	private float thumbX;
	private Bitmap bottomBitmap;
	private Bitmap maskBitmap;
	private float maskWidth;
	private float maskHeight;
	private Bitmap frameBitmap;
	private float animRange; // px
	private float topPadding;
	private float animSpeed;
	private RectF bounds;
	private PorterDuffXfermode xfermode;
	private float animPosition;

	private OnCheckedChangeListener internalListener;
	/**
	 * Set during a drag: true when the thumb sits in the right half, so release animates to
	 * unchecked.
	 */
	private boolean dragChecked;
	private boolean animating;
	private final int maxAlpha = 255;
	private int alpha = maxAlpha;
	// No initializer: it would run after the super constructor applied android:checked through setChecked.
	private boolean checked;
	private final float animDistanceDp = 350f;
	private final float topPaddingDp = 15f;

	public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.checkboxStyle);
	}

	public SwitchButton(Context context) {
		this(context, null);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setColor(Color.WHITE);
		Resources res = context.getResources();

		clickTimeout = ViewConfiguration.getPressedStateDuration()
				+ ViewConfiguration.getTapTimeout();

		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		bottomBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_bottom);
		pressedBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_pressed);
		unpressedBitmap = BitmapFactory.decodeResource(res,R.drawable.switch_unpressed);
		frameBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_frame);
		maskBitmap = BitmapFactory.decodeResource(res, R.drawable.switch_mask);

		thumbBitmap = unpressedBitmap;
		thumbWidth = pressedBitmap.getWidth();
		maskWidth = maskBitmap.getWidth();
		maskHeight = maskBitmap.getHeight();
		// Example: a mask 100 px wide and a thumb 40 px wide give minPosition 80 and maxPosition
		// 20, so the thumb centre travels 60 px.
		minPosition = maskWidth - thumbWidth / 2;
		maxPosition = thumbWidth / 2;
		// Recomputed here because a setChecked from the super constructor ran before the bitmaps
		// existed, when both ends were still zero.
		thumbPosition = checked ? maxPosition : minPosition;
		thumbX = thumbXFor(thumbPosition);

		float density = getResources().getDisplayMetrics().density;

		// Rounded to whole px; at density 2 this is 700 px per second, about 9.1 px per 13 ms
		// step.
		animRange = (int) (animDistanceDp * density + 0.5f);
		topPadding = (int) (topPaddingDp * density + 0.5f);

		
		bounds = new RectF(0, topPadding, maskBitmap.getWidth(),
				maskBitmap.getHeight() + topPadding);
		xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
	}

	@Override
	public void setEnabled(boolean enabled) {
		alpha = enabled ? maxAlpha : maxAlpha / 2;
		super.setEnabled(enabled);
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	private void postSetChecked(boolean checked) {
		postDelayed(new SetCheckedTask(this, checked), 10);
	}

	@Override
	public void setChecked(boolean checked) {
		// A repeated value does nothing, so the final setChecked after an animation that returns
		// to the same side notifies no one.
		if (this.checked != checked) {
			this.checked = checked;
			thumbPosition = this.checked ? maxPosition : minPosition;
			thumbX = thumbXFor(thumbPosition);
			invalidate();
			// Guards re-entry: a listener that calls setChecked changes the state and thumb but
			// triggers no second notification.
			if (!notifying) {
				notifying = true;
				if (checkedListener != null) {
					checkedListener.onCheckedChanged(this, this.checked);
				}
				if (internalListener != null) {
					internalListener.onCheckedChanged(this, this.checked);
				}
				notifying = false;
			}
		}
	}

	@Override
	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.checkedListener = listener;
	}

	void setInternalListener(OnCheckedChangeListener listener) {
		this.internalListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		float x = event.getX();
		float y = event.getY();

		float dx = Math.abs(x - downX);
		float dy = Math.abs(y - downY);

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			disallowParentIntercept();

			downX = x;
			downY = y;
			thumbBitmap = pressedBitmap;

			dragStartPosition = this.checked ? maxPosition : minPosition;
			break;

		case MotionEvent.ACTION_MOVE:
			float moveTime = event.getEventTime() - event.getDownTime();

			// Offset by finger travel, then clamped between the two ends; with the example ends, a
			// 30 px rightward drag from 20 gives 50.
			thumbPosition = dragStartPosition + event.getX() - downX;
			if (thumbPosition >= minPosition) {
				thumbPosition = minPosition;
			}
			if (thumbPosition <= maxPosition) {
				thumbPosition = maxPosition;
			}

			// Midpoint test: with ends 20 and 80, range is 30 and positions above 50 count as the
			// right half.
			float range = (minPosition - maxPosition) / 2;

			dragChecked = thumbPosition > (range + maxPosition);

			thumbX = thumbXFor(thumbPosition);
			break;

		case MotionEvent.ACTION_UP:
			thumbBitmap = unpressedBitmap;

			float totalTime = event.getEventTime() - event.getDownTime();

			// Both slop checks and the time limit (pressed-state duration plus tap timeout) must
			// pass to count as a tap; dx and dy are measured from the down point.
			if (dy < touchSlop && dx < touchSlop && totalTime < clickTimeout) {
				if (clickTask == null) {
					clickTask = new ClickTask();
				}
				if (!post(clickTask)) {
					performClick();
				}
			} else {
				// A drag released in the right half animates to unchecked, otherwise to checked.
				startAnimation(!dragChecked);
			}
			break;
		}
		invalidate();

		return isEnabled();
	}

	@Override
	public boolean performClick() {
		startAnimation(!checked);
		return true;
	}

	private void disallowParentIntercept() {
		parent = getParent();
		if (parent != null) {
			parent.requestDisallowInterceptTouchEvent(true);
		}
	}

	private float thumbXFor(float thumbPosition) {
		return thumbPosition - thumbWidth / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Offscreen layer at the enabled or half alpha; the mask is its first content, so SRC_IN
		// below clips the sliding bottom bitmap to the mask shape.
		canvas.saveLayerAlpha(bounds, alpha, Canvas.ALL_SAVE_FLAG);
		canvas.drawBitmap(maskBitmap, 0, topPadding, paint);

		paint.setXfermode(xfermode);
		canvas.drawBitmap(bottomBitmap, thumbX, topPadding, paint);
		paint.setXfermode(null);

		canvas.drawBitmap(frameBitmap, 0, topPadding, paint);
		canvas.drawBitmap(thumbBitmap, thumbX, topPadding, paint);
		canvas.restore();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension((int) maskWidth,
				(int) (maskHeight + topPadding * 2));
	}

	private final class ClickTask implements Runnable {
		@Override
		public void run() {
			performClick();
		}
	}

	private void startAnimation(boolean willChecked) {
		animating = true;
		animSpeed = willChecked ? -animRange : animRange;
		animPosition = thumbPosition;
		new AnimationTask().run();
	}

	private void stopAnimating() {
		animating = false;
	}

	private void stepAnimation() {
		animPosition += animSpeed
				* (float) UiScheduler.DEFAULT_DELAY / 1000f;

		// Reaching or passing an end stops the loop, pins the position to that end and schedules
		// the state change.
		if (animPosition <= maxPosition) {
			stopAnimating();
			animPosition = maxPosition;
			postSetChecked(true);
		} else if (animPosition >= minPosition) {
			stopAnimating();
			animPosition = minPosition;
			postSetChecked(false);
		}

		setThumbPosition(animPosition);
	}

	private void setThumbPosition(float position) {
		this.thumbPosition = position;
		this.thumbX = thumbXFor(this.thumbPosition);
		invalidate();
	}

	private final class AnimationTask implements Runnable {
		@Override
		public void run() {
			// Reposts itself only while animating, so stopAnimating ends the loop after the
			// current step.
			if (animating) {
				stepAnimation();
				UiScheduler.post(this);
			}
		}
	}
}
