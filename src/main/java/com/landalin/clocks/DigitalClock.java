/*
 * Draws the current time as centred text at a fixed baseline point. The paint is configured once
 * in the constructor, and each Draw call reads the time afresh.
 */
package com.landalin.clocks;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Time;

public class DigitalClock {
	float x, y;
	int size, alpha, blur, color;
	Paint cPaint;

	public DigitalClock(Context context, float x, float y, int size, int color, int alpha, int blur) {
		this.x = x;
		this.y = y;
		this.size = size;
		this.color = color;
		this.alpha = alpha;
		this.blur = blur;

		cPaint = new Paint();
		cPaint.setDither(true);
		cPaint.setAntiAlias(true);
		// A blur of 0 adds no mask filter; any other value is used as the blur radius of a NORMAL
		// blur.
		if (blur != 0)
			cPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
		cPaint.setColor(color);
		cPaint.setStyle(Paint.Style.FILL);
		cPaint.setAlpha(alpha);
		cPaint.setTextSize(size);
		cPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void Draw(Canvas canvas) {
		canvas.drawText(Time.getCurrentTime(), x, y, cPaint);
	}

}
