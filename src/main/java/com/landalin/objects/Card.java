/*
 * Models an axis-aligned rectangle by its center and size, and recomputes its edges whenever the
 * center changes. It reports its ID when a point hits it and draws a filled box with an outline
 * and its ID. Subclasses reuse calcRect and the move methods.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.landalin.utilities.Mathematic;

public class Card {
	public float center_x, center_y;
	int width, height;
	float left, top, right, bottom, offset;
	Paint backPaint, borderPaint; 
	int ID;
	Mathematic math;
	
	public Card() {
		
	}
	
	/**
	 * Paints are duplicated with new Paint(...), so changing the copy's paints leaves the source
	 * alone. ID is not copied and stays 0.
	 */
	public Card(Card c) {
		math = new Mathematic();
		
		center_x = c.center_x;
		center_y = c.center_y;
		width = c.width;
		height = c.height;

		calcRect(center_x, center_y);
		offset = 0;

		backPaint = new Paint(c.backPaint);
		borderPaint = new Paint(c.borderPaint);
	}
	
	public Card(float cx, float cy, int w, int h, int back_c,
			int border_c, int bw) {
		math = new Mathematic();
		
		center_x = cx;
		center_y = cy;
		width = w;
		height = h;

		calcRect(center_x, center_y);

		backPaint = new Paint();
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);
		backPaint.setStyle(Paint.Style.FILL);
		backPaint.setColor(back_c);
		backPaint.setAlpha(0xFF);
		
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(bw);
		borderPaint.setColor(border_c);
		borderPaint.setAlpha(0xFF);
		borderPaint.setTextSize(40);
		borderPaint.setTextAlign(Paint.Align.CENTER);
	}
	
	public void setID(int id) {
		ID = id;
	}
	
	public int getID() {
		return ID;
	}
	
	/**
	 * Returns this card's ID when the point lies in the rectangle, else -1.
	 */
	public int Click(float x, float y) {
		int card_id = -1;
		if (math.inRect((int) left, (int) top, (int) right, (int) bottom, x, y)) {
			card_id = ID;
		} 
		return card_id;
	}
	
	/**
	 * width/2 is integer division, so an odd width of 101 spans 100 pixels.
	 */
	protected void calcRect(float cx, float cy) {
		left = cx-width/2;
		top = cy-height/2;
		right = cx+width/2;
		bottom = cy+height/2;
	}
	
	public void Move(float dx, float dy) {
		center_x += dx;
		center_y += dy;
		calcRect(center_x, center_y);
	}
	
	public void MoveToX(float cx) { 
		center_x = cx;
		calcRect(center_x, center_y);
	}

	public void Draw(Canvas c) {
		c.drawRect(left, top, right, bottom, backPaint);
		c.drawRect(left, top, right, bottom, borderPaint);
		// The text uses borderPaint, centered horizontally on center_x, with center_y as the
		// baseline.
		c.drawText(Integer.toString(ID), center_x, center_y, borderPaint);
	}
}
