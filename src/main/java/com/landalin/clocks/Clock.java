/*
 * Draws the current time as centred text on a Canvas and supports placing, dragging and
 * hit-testing it. Position is kept twice: center_x/center_y is the absolute text baseline, and
 * relCenter is the visual centre as a fraction of screen size. setDimens converts fractions to
 * pixels, and Move converts pixels back. Draw refreshes strTime in 12- or 24-hour form on every
 * call, and inSide tests against the bounds of the last text drawn. After Destroy the paints and
 * helpers are null, so the instance cannot draw again.
 */
package com.landalin.clocks;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Typeface;

import com.landalin.utilities.Mathematic;
import com.landalin.utilities.Time;

public class Clock {
	PointF center;
	float size;
	float scaleFactor = 1;
	PointF relCenter;
	float center_x, center_y;
	int scrWidth, scrHeight;
	int color;
	String strTime;
	Paint cPaint, rPaint;
	long time;
	Rect clockRect;
	Mathematic math = new Mathematic();
	boolean time12, setPosAndSize = false;
	int alpha, blur;
	Point screenSize;

	public Clock(Context context, Typeface type, int size, int color,
			int alpha, int blur) {

		this.size = size;
		this.color = color;
		this.alpha = alpha;
		this.blur = blur;

		relCenter = new PointF(0, 0);
		time12 = false;
		initPaint(type, size, color, alpha, blur);
	}

	/**
	 * Defaults to fully opaque text (alpha 255) with no blur filter.
	 */
	public Clock(Typeface type, float size, int color) {
		this.size = size;
		this.color = color;
		alpha = 255;
		blur = 0;
		relCenter = new PointF(0, 0);
		time12 = false;
		initPaint(type, size, color, alpha, blur);
	}

	public void setTime12Format(boolean format) {
		time12 = format;
	}

	public void setPosAndSize() {
		setPosAndSize = true;
	}

	public void Destroy() {
		if (null != clockRect) {
			clockRect = null;
		}
		if (null != math) {
			math = null;
		}
		if (null != cPaint) {
			cPaint = null;
		}
		if (null != rPaint) {
			rPaint = null;
		}
		if (null != relCenter) {
			relCenter = null;
		}

	}

	/**
	 * Multiplies the current text size rather than the base size, so calls compound: size 40 with
	 * factor 1.5 twice gives 90, while scaleFactor keeps only 1.5.
	 */
	public void setScaleFactor(float factor) {
		this.scaleFactor = factor;
		float s = cPaint.getTextSize();
		cPaint.setTextSize(s * factor);
	}

	public float getScaleFactor() {
		return scaleFactor;
	}

	public float getSize() {
		return cPaint.getTextSize();
	}

	public void setSize(float size) {
		cPaint.setTextSize(size);
	}

	public void setFont(Typeface type) {
		cPaint.setTypeface(type);
	}

	private void setRelCenter(float x, float y) {

		relCenter.x = x;
		relCenter.y = y;
		// Example: relCenter (0.5, 0.25) on a 1080x1920 screen gives a centre of (540, 480) before
		// the baseline shift.
		setXY(relCenter.x * scrWidth, relCenter.y * scrHeight);

	}

	/**
	 * Must run before Move, because Move divides by scrWidth and scrHeight; while they are 0 the
	 * float division yields infinity or NaN.
	 */
	public void setDimens(PointF relCenter, Point screenSize) {
		scrWidth = screenSize.x;
		scrHeight = screenSize.y;

		setRelCenter(relCenter.x, relCenter.y);

	}

	private void setXY(float cx, float cy) {
		center_x = cx;

		Paint.FontMetrics mFontMetrics = cPaint.getFontMetrics();

		// shift the baseline so the text is vertically centered on cy
		center_y = cy - (mFontMetrics.ascent + mFontMetrics.descent) / 2;

	}

	public PointF getRelCenter() {
		return relCenter;
	}

	private void initPaint(Typeface type, float size, int color, int alpha, int blur) {
		// FORE COLOR
		cPaint = new Paint();
		cPaint.setDither(true);
		cPaint.setAntiAlias(true);
		if(blur!=0)
			cPaint.setMaskFilter(new BlurMaskFilter(blur, BlurMaskFilter.Blur.NORMAL));
		cPaint.setColor(color);
		cPaint.setStyle(Paint.Style.FILL);
		cPaint.setAlpha(alpha);
		cPaint.setTextSize(this.size);
		cPaint.setTextAlign(Paint.Align.CENTER);
		cPaint.setTypeface(type);

		Paint.FontMetrics mFontMetrics = cPaint.getFontMetrics();
		center_y -= (mFontMetrics.ascent + mFontMetrics.descent) / 2;

		strTime = Time.getCurrentTime();
		clockRect = new Rect();

		// Select Clock RECT Color
		rPaint = new Paint();
		rPaint.setDither(true);
		rPaint.setAntiAlias(true);
		rPaint.setColor(0xFFFF00FF);
		rPaint.setStyle(Paint.Style.STROKE);
		rPaint.setAlpha(255);
		rPaint.setStrokeWidth(3f);
		rPaint.setTextSize(50f);

	}

	public void Move(float dx, float dy) {
		center_x += dx;
		center_y += dy;

		relCenter.x = center_x / scrWidth;
		// Adds the half ascent+descent back to undo the baseline shift in setXY, so relCenter
		// again describes the visual centre.
		relCenter.y = (center_y + (cPaint.ascent() + cPaint.descent()) / 2) / scrHeight;
	}

	/**
	 * Tests if the location is in-side the digital-clock
	 * 
	 * @param x
	 *            point x
	 * @param y
	 *            point y
	 * @return true if the point lies inside the clock rectangle
	 */
	public boolean inSide(float x, float y) {
		// Uses strTime from the last Draw, or the time read in initPaint if nothing has been drawn
		// yet.
		setClockRect(strTime);
		return math.inRect(clockRect.left, clockRect.top, clockRect.right,
				clockRect.bottom, x, y);
	}

	/**
	 * Computes the bounding rectangle of the clock text around its center
	 * 
	 * @param text
	 *            the text of clock
	 */
	public void setClockRect(String text) {
		// getTextBounds gives a rect relative to the text origin; only its width and height are
		// kept.
		cPaint.getTextBounds(text, 0, text.length(), clockRect);

		int w = clockRect.right - clockRect.left;
		int h = clockRect.bottom - clockRect.top;

		// Integer halves truncate, so a width of 101 spans 50 pixels on each side. The rect rises
		// from the baseline by the full text height.
		clockRect.left = (int) (center_x - w / 2);
		clockRect.right = (int) (center_x + w / 2);

		clockRect.top = (int) (center_y - h);
		clockRect.bottom = (int) (center_y);
	}

	public void Draw(Canvas canvas) {
		if (time12)
			strTime = Time.getTime12(System.currentTimeMillis());
		else
			strTime = Time.getCurrentTime();

		canvas.drawText(strTime, center_x, center_y, cPaint);

		// Shows the magenta outline of the text bounds while positioning is enabled.
		if (setPosAndSize) {
			setClockRect(strTime);
			canvas.drawRect(clockRect, rPaint);
		}
	}
}
