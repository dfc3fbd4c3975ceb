/*
 * Draws the image clipped to a circle that fits the shorter side, then strokes a border ring
 * outside the clip. The border's width and colour come from XML attributes read once in the
 * constructor.
 */
package com.ixsarel.kannb.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.ixsarel.social.R;

/** Shows its image clipped to a circle, inside a border of border_width and border_color. */
public class CircleImageView extends ImageView {
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path clip = new Path();
	private final float borderWidth;

	public CircleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleImageViewAttributes);
		// Defaults to 0 when the attribute is missing, which draws no border.
		borderWidth = a.getDimension(R.styleable.CircleImageView_border_width, 0);
		borderPaint.setColor(a.getColor(R.styleable.CircleImageView_border_color, Color.WHITE));
		a.recycle();
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(borderWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The radius fits the shorter side: a 100x80 view gives cx 50, cy 40 and r 40.
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		clip.reset();
		// Shrinks the image circle by the border width. With r 40 and a border of 4, the image is
		// clipped at radius 36.
		clip.addCircle(cx, cy, r - borderWidth, Path.Direction.CW);
		// save and restore keep the clip from also cutting off the border drawn afterwards.
		canvas.save();
		canvas.clipPath(clip);
		super.onDraw(canvas);
		canvas.restore();
		// A stroke width of 0 would still draw a one-pixel hairline, so no border is drawn at all.
		if (borderWidth > 0)
			canvas.drawCircle(cx, cy, r - borderWidth / 2, borderPaint);
	}
}
