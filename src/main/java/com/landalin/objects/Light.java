/*
 * Extends Particle with an on/off state that a frame counter toggles.
 */
package com.landalin.objects;

import android.graphics.Canvas;

public class Light extends Particle {
	boolean isOn;
	long times, switchTime;
	
	public Light(float _x, float _y, int sz, float spd, int c, int a, int r, boolean on, long swT) {
		super(_x, _y, sz, spd, c, a, r);
		
		isOn = on;
		times = 0;
		switchTime = swT;
	}
	
	public void On() {
		isOn = true;
	}

	public void Off() {
		isOn = false;
	}
	
	public void shift() {
		isOn = !isOn;
	}

	@Override
	public void Draw(Canvas c) {
		// Draws a circle when there is no image, otherwise the bitmap at X, Y, whatever isOn is.
		if (img == null) {
			c.drawCircle(cx, cy, radius, paint);
		} else {
			c.drawBitmap(img, X, Y, null);
		}
	}
	
	/**
	 * Each call counts, and every switchTime-th call flips isOn; for example, 3 flips on calls 3,
	 * 6 and 9. It draws only while on.
	 */
	public void DrawAndSwitch(Canvas c) {
		times++;
		if (times >= switchTime) {
			times = 0;
			shift();
		}

		if (isOn) {
			if (img == null) {
				c.drawCircle(cx, cy, radius, paint);
			} else {
				c.drawBitmap(img, X, Y, null);
			}
		}
		
	}
	
}
