package com.brarevan.saywhatttt;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The round's wheel: a grey rim with a coloured arc over it. GameActivity's worker thread calls
 * incrementProgress 61 times a second, 6 degrees each, so the arc sweeps one full circle.
 */
public class ProgressWheel extends View {
	int progress = 0;
	private Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF bounds = new RectF();

	public ProgressWheel(Context context, AttributeSet attrs) {
		super(context, attrs);
		rimPaint.setStyle(Paint.Style.STROKE);
		rimPaint.setColor(Color.LTGRAY);
		barPaint.setStyle(Paint.Style.STROKE);
		barPaint.setColor(Color.parseColor("#3F51B5"));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float width = Math.min(getWidth(), getHeight()) / 10f;
		rimPaint.setStrokeWidth(width);
		barPaint.setStrokeWidth(width);
		bounds.set(width, width, getWidth() - width, getHeight() - width);
		canvas.drawArc(bounds, 0, 360, false, rimPaint);
		canvas.drawArc(bounds, -90, progress, false, barPaint);
	}

	/** Adds 6 degrees; safe from a worker thread. */
	public void incrementProgress() {
		progress += 6;
		postInvalidate();
	}

	public void resetCount() {
		progress = 0;
		postInvalidate();
	}

	public void setBarPaint(int colour) {
		barPaint.setColor(colour);
		postInvalidate();
	}
}
