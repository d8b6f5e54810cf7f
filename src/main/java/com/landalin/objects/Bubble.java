/*
 * Moves a square bitmap sprite, tracking its top-left X, Y and its center cx, cy. It moves either
 * at constant speed or with a speed that grows on each step. Draw paints it at X, Y.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.Random;

public class Bubble {
	Bitmap img, shadImg;
	public float X, Y, speed, speed0, boost; // boost - ускорение
	public int size;
	private float cx, cy;
	Random rnd;

	public Bubble(Bitmap pic, float o_x, float o_y, int sz, float spd) {
		img = Bitmap.createScaledBitmap(pic, sz, sz, true);

		X = o_x;
		Y = o_y;
		cx = o_x + img.getWidth()/2;
		cy = o_y + img.getHeight()/2;
		speed = spd;
	}

	public Bubble(Bitmap pic, float o_x, float o_y, int sz, float spd0, float a) {
		img = Bitmap.createScaledBitmap(pic, sz, sz, true);
		
		X = o_x;
		Y = o_y;
		cx = o_x + img.getWidth()/2;
		cy = o_y + img.getHeight()/2;
		speed0 = spd0; 
		boost = a;
		speed = 0;
	}
	
	/**
	 * Leaves X, Y, cx and cy at 0; setXY positions the sprite.
	 */
	public Bubble(Bitmap pic, int sz, float spd) {
		img = Bitmap.createScaledBitmap(pic, sz, sz, true);
		speed = spd;
	}
	
	public void setXY (float _x, float _y) {
		this.X = _x;
		this.Y = _y;
		cx = X + img.getWidth()/2;
		cy = Y + img.getHeight()/2;
	}

	public void Move(float dx, float dy) {
		X += dx;
		Y += dy;
		cx += dx;
		cy += dy;
	}
	
	public void shiftX() {
		
	}

	/**
	 * The angle is capped at π/2 before being scaled by k. At 0 the sprite moves straight up by
	 * speed pixels, and at π/2 straight left.
	 */
	public void MoveAngle(double angl, float k) {
		if (angl > Math.PI / 2) {
			angl = Math.PI / 2;
		}
		X = (float) (X - speed * (Math.sin(k * angl)));
		Y = (float) (Y - speed * (Math.cos(k * angl)));
		
		cx = X + img.getWidth()/2; 
		cy = Y + img.getHeight()/2;
	}

	public void MoveUp() {
		Move(0, -speed);
	}

	/**
	 * Speed grows by speed0 + boost on each call, and the step is the distance (v²−v0²)/(2a). For
	 * example, speed0 2 and boost 1 move up 2.5, then 16. boost must be nonzero.
	 */
	public void MoveUpBoost() {
		speed += speed0 + boost;

		Move(0, -(speed * speed - speed0 * speed0) / (2 * boost));
	}
	
	public void MoveAngleBoost(double angl, float k) {
		speed += speed0 + boost;
		if (angl > Math.PI / 2) {
			angl = Math.PI / 2;
		}
		X = (float) (X - (speed * speed - speed0 * speed0) / (2 * boost)
				* Math.sin(k * angl));
		Y = (float) (Y - (speed * speed - speed0 * speed0) / (2 * boost)
				* Math.cos(k * angl));
		
	}
	
	public void Draw(Canvas c) {
		c.drawBitmap(img, X, Y, null);
	}

}
