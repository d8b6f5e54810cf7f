/*
 * Tracks a fling's horizontal part as a speed plus a direction. The caller calls
 * calculateFreezeFrameData once per frame, moves by getDeltaDistanceX in getDirectionX, and ends
 * when isMoving turns false; start can reuse the object.
 */
package com.landalin.utilities;

/**
 * Slows a fling down frame by frame. Velocities are in pixels per millisecond; each frame covers
 * FRAME_MS of the current speed, which then shrinks by FRICTION until a frame moves 1 px or less.
 */
public class VelocityDecelerator {
	static final float FRAME_MS = 16f;
	static final float FRICTION = 0.9f;

	private float speedX;
	private int directionX;
	private float deltaDistanceX;
	private boolean moving;

	public VelocityDecelerator(float vx, float vy) {
		start(vx, vy);
	}

	public void start(float vx, float vy) {
		speedX = Math.abs(vx);
		directionX = vx < 0 ? -1 : 1;
		deltaDistanceX = 0;
		// A zero velocity starts already stopped.
		moving = speedX > 0;
	}

	/**
	 * Halts the fling: the next frame moves nothing and ends it.
	 */
	public void stop() {
		speedX = 0;
		deltaDistanceX = 0;
	}

	public boolean isMoving() {
		return moving;
	}

	/**
	 * At 1 px/ms the first frame moves 16 px, and speed shrinks by 0.9 each frame. The 28th frame
	 * moves about 0.93 px; it is still reported, then moving turns false.
	 */
	public void calculateFreezeFrameData() {
		deltaDistanceX = speedX * FRAME_MS;
		speedX *= FRICTION;
		if (deltaDistanceX <= 1)
			moving = false;
	}

	public float getDeltaDistanceX() {
		return deltaDistanceX;
	}

	public int getDirectionX() {
		return directionX;
	}
}
