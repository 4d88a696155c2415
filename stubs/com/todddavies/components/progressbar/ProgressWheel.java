/*
 * Stand-in for the ProgressWheel view of the progress wheel library, which no registry serves:
 * a plain arc that turns while spin() has been called, to show that the app is busy.
 */
package com.todddavies.components.progressbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ProgressWheel extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private boolean spinning;
	private int angle;

	public ProgressWheel(Context context, AttributeSet attrs) {
		// The colour and width are fixed here, while the real view reads them from attrs.
		super(context, attrs);
		paint.setColor(Color.parseColor("#006c67"));
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(8);
	}

	public void spin() {
		spinning = true;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		bounds.set(8, 8, getWidth() - 8, getHeight() - 8);
		canvas.drawArc(bounds, angle, 270, false, paint);
		if (spinning) {
			angle = (angle + 10) % 360;
			postInvalidateDelayed(30);
		}
	}
}
