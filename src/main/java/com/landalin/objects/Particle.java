/*
 * A small sprite for rising or falling effects, drawn either as a coloured circle or as a scaled
 * bitmap. Colour particles draw a circle at cx,cy, with X,Y the top-left of its bounding square;
 * bitmap particles draw at X,Y, with cx,cy the image centre. setXY and Move keep both coordinate
 * pairs in step for either kind.
 */
package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class Particle {
	public float X;
	public float Y;
	protected float cx;
	protected float cy;
	public int size;
	int radius;
	Bitmap img = null;
	Bitmap shadImg;
	Paint paint;
	Random rnd;
	public float speed;
	public float boost;
	int alpha;
	int maxAlpha;
	public boolean falling;
	
	public Particle(float x, float y, int size, float speed, int color, int alpha,int blurRadius){
		cx = x;
		cy = y;
		X = x - size / 2;
		Y = y - size / 2;
		this.size = size;
		radius = size / 2;
		this.speed = speed;
		maxAlpha = alpha;
		paint = new Paint();
		paint.setDither(true);
		paint.setAntiAlias(true);
		paint.setColor(color);
		paint.setAlpha(alpha);
		if(blurRadius != 0)
			paint.setMaskFilter(new BlurMaskFilter(blurRadius, BlurMaskFilter.Blur.NORMAL));
	}
	
	public Particle(Bitmap pic, float x, float y, int size, float speed){
		img = Bitmap.createScaledBitmap(pic, size, size, true);
		X = x;
		Y = y;
		cx = img.getWidth() / 2 + x;
		cy = img.getHeight() / 2 + y;
		this.speed = speed;
	}
	
	/**
	 * Position stays at 0,0 until setXY is called.
	 */
	public Particle(Bitmap pic, int size, float speed){
		img = Bitmap.createScaledBitmap(pic, size, size, true);
		this.speed = speed;
	}
	
	/**
	 * Fades by da and jumps back to maxAlpha at zero; since alpha starts at 0, the first call
	 * restores maxAlpha. Only colour particles have a paint.
	 */
	public void setAlpha(float da){
		alpha -= da;
		if(alpha <= 0) alpha = maxAlpha;
		paint.setAlpha(alpha);
	}
	
	public void setXY(float x, float y){
		if(img == null){ 
			cx = x;
			cy = y;
			X = x - size / 2;
			Y = y - size / 2;
		} else {
			X = x;
			Y = y;
			cx = img.getWidth() / 2 + x;
			cy = img.getHeight() / 2 + y;
		}
	}
	
	public void Move(float dx, float dy){
		X += dx;
		Y += dy;
		cx += dx;
		cy += dy;
	}
	
	// rising particle
	public void MoveY(){
		Move(0, -speed);
	}

	// falling particle
	public void MoveDown(){
		Move(0, speed);
	}
	
	public void Draw(Canvas c){
		if(img == null)
			c.drawCircle(cx, cy, radius, paint);
		else
			c.drawBitmap(img, X, Y, null);
	}

}
