/*
 * A circle shape that can drift upward, move at an angle, or pulse: it grows, fades out and
 * respawns at a random spot. Its position is the center, and radius follows size.
 */
package com.landalin.objects;

import android.graphics.Canvas;

import com.landalin.utilities.Mathematic;

public class Dot extends Shape {
	float radius;
	private float x0, y0;
	private Mathematic math;
	
	// explode
	public float curExplodeRadius;
	public float maxExplodeRadius;
	public float explodeSpeed;
	public double explodeAngle;
	public double sinExplodeAngle;
	public double cosExplodeAngle;
	// explode
	
	public Dot(float _x, float _y, float spd, float s, int c, int a) {
		super(_x, _y, spd, s, c, a);
		
		radius = s / 2.0f;
		center_x = _x;
		center_y = _y;
		x0 = _x;
		y0 = _y;
		
		math = new Mathematic();
	}
	
	public void Destroy() {
		math = null;
	}
	
	@Override
	public void setColor(int c) {
		color = c;
		paint.setColor(color);
	}
	
	@Override
	public void Move(float dx, float dy) {
		center_x += dx;
		center_y += dy;
	}
	
	/**
	 * Wraps to the bottom when above the top. For example, y 3, speed 5 and height 800 give -2,
	 * then 798.
	 */
	public void MoveUp(int height) {
		Move(0, -speed);
		if (center_y < 0)
			Move(0, height);
	}
	
	public void MoveAngle(double angl, float k) {
		if (angl > Math.PI / 2) {
			angl = Math.PI / 2;
		}
		center_x = (float) (center_x - speed * (Math.sin(k * angl)));
		center_y = (float) (center_y - speed * (Math.cos(k * angl)));
		if (center_y < 0) {
			center_x = x0;
			center_y = y0;
		}
	}
	
	/**
	 * Grows by speed until maxSize, then fades alpha by speed on each call. At alpha 0 or less it
	 * respawns within w by h at maxAlpha and size 0. It needs math, so it must not run after
	 * Destroy.
	 */
	@Override
	public void Expanse(int w, int h) {
		if ( size >= maxSize ) {
			alpha = (int) (alpha - speed);
			if (alpha <= 0) {
				center_x = math.rndRange(0, w);
				center_y = math.rndRange(0, h);
				alpha = maxAlpha;
				size = 0;
			}
		} else {
			size += speed;
		}
		paint.setAlpha(alpha);
		radius = size / 2;
	}
	
	@Override
	public void Draw(Canvas c) {
		c.drawCircle(center_x, center_y, radius, paint);
	}
}
