/*
 * Base for drawable shapes. The constructor stores position, speed, size, colour and alpha and
 * prepares an anti-aliased Paint. Each subclass supplies recolouring, movement, growth inside a w
 * by h area, and drawing.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A coloured shape around a centre point; subclasses say how it moves, grows and draws.
 */
public abstract class Shape {
	public float center_x, center_y;
	public float speed;
	public float size, maxSize;
	int color;
	int alpha, maxAlpha;
	Paint paint;

	public Shape(float x, float y, float speed, float size, int color, int alpha) {
		center_x = x;
		center_y = y;
		this.speed = speed;
		this.size = size;
		// maxSize and maxAlpha start as the given size and alpha, so they keep the starting values
		// even if size or alpha are changed later.
		maxSize = size;
		this.color = color;
		this.alpha = alpha;
		maxAlpha = alpha;

		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(alpha);
	}

	public abstract void setColor(int c);

	public abstract void Move(float dx, float dy);

	public abstract void Expanse(int w, int h);

	public abstract void Draw(Canvas c);
}
