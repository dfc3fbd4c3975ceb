/*
 * Draws the image clipped to a rounded rectangle covering the whole view. The corner radii are
 * read once from XML.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixsarel.social.R;

/** Shows its image with corners rounded by roundWidth x roundHeight. */
public class RoundAngleImageView extends ImageView {
	private final Path clip = new Path();
	private final float roundWidth;
	private final float roundHeight;

	public RoundAngleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageViewAttributes);
		// Horizontal and vertical corner radii. Both default to 0, which leaves square corners.
		roundWidth = a.getDimension(R.styleable.RoundAngleImageView_roundWidth, 0);
		roundHeight = a.getDimension(R.styleable.RoundAngleImageView_roundHeight, 0);
		a.recycle();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		clip.reset();
		// Rebuilt on every draw, so the clip follows the current view size.
		clip.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), roundWidth, roundHeight, Path.Direction.CW);
		// save and restore limit the clip to the image drawing, so later drawing on this canvas is
		// not clipped.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
	}
}
