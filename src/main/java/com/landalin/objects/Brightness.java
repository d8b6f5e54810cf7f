/*
 * Steps a float toward a target by a fixed amount on each Animate call.
 */
package com.landalin.objects;

public class Brightness {
	float value;
	float startValue;
	float destValue;
	float speed;
	boolean finish;

	public Brightness() {

	}

	public Brightness(float start, float end, float spd) {
		value = start;
		startValue = start;
		destValue = end;
		speed = spd;
	}
	
	public boolean Animated() {
		return !finish;
	}
	
	public void Set(float val) {
		value = val;
	}
	
	public float Get() {
		return value;
	}
	
	/**
	 * Direction comes from startValue, not value. For example, going from 0 to 1 at speed 0.3
	 * gives 0.3, 0.6, 0.9, 1.2, which overshoots without clamping before finish is set.
	 */
	public void Animate() {
		finish = false;
		if (startValue < destValue) {
			value += speed;
			if (value >= destValue) {
				finish = true;
			}
		} else {
			if (startValue > destValue) {
				value -= speed;
				if (value <= destValue) {
					finish = true;
				}
			}
		}
	}
	
}
