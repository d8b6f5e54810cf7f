/*
 * Shows the current local time as five bitmaps for "HH:MM", placed side by side. Each character
 * maps to a drawable through digMap and is decoded and scaled to width by height. Draw re-reads
 * the clock each frame and decodes again only when the formatted minute changes.
 */
package com.landalin.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.format.Time;

import com.landalin.juices.R;
import com.landalin.utilities.Mathematic;

import java.util.HashMap;
import java.util.Map;

public class Clock {
	int size;
	Paint cPaint;
	Time today;
	String currentTime, lastTime;
	Context context;
	int[] digits = { R.drawable.l0, R.drawable.l1, R.drawable.l2,
			R.drawable.l3, R.drawable.l4, R.drawable.l5,
			R.drawable.l6, R.drawable.l7, R.drawable.l8,
			R.drawable.l9, R.drawable.dvoet, R.drawable.proc };
	Bitmap[] bmpDigits;
	int width, height, scr_width, scr_height;
	float x0, y0;
	int color;
	int blur;
	int alpha;
	String date;
	Mathematic math;
	Map<String, Integer> digMap;

	public Clock(String theme, Context c, int _x, int _y, int w, int h, int a) {
		context = c;
		math = new Mathematic();
		
		// Five slots, one for each character of "HH:MM".
		bmpDigits = new Bitmap[5];
		
		x0 = _x;
		y0 = _y;
		width = w;
		height = h;
		alpha = a;
		cPaint = new Paint();
		cPaint.setDither(true);
		cPaint.setAntiAlias(true);
		cPaint.setColor(0xFFFFFFFF);
		cPaint.setTextSize(100);
		cPaint.setStyle(Paint.Style.FILL);
		cPaint.setAlpha(alpha);

		putDigits();
		
		today = new Time(Time.getCurrentTimezone());
		today.setToNow();
		currentTime = today.format("%H:%M");
		setBitmapTime(currentTime);
	}

	private void putDigits() {
		digMap = new HashMap<String, Integer>();
		digMap.put("0", digits[0]);
		digMap.put("1", digits[1]);
		digMap.put("2", digits[2]);
		digMap.put("3", digits[3]);
		digMap.put("4", digits[4]);
		digMap.put("5", digits[5]);
		digMap.put("6", digits[6]);
		digMap.put("7", digits[7]);
		digMap.put("8", digits[8]);
		digMap.put("9", digits[9]);
		digMap.put(":", digits[10]);
		digMap.put("%", digits[11]);
	}

	public void setBitmapTime(String sTime) {

		// k stays one past i, so substring(i,k) yields character i; for example, "09:45" gives 0,
		// 9, :, 4, 5. A character missing from digMap makes get return null, which fails on
		// unboxing.
		int k = 1;
		for (int i = 0; i < bmpDigits.length; i++) {
			if (k >= sTime.length())
				k = sTime.length();
			String chr = sTime.substring(i,k);
			k++;
			int index = digMap.get(chr);
			bmpDigits[i] = BitmapFactory.decodeResource(context.getResources(),
					index);
			bmpDigits[i] = Bitmap.createScaledBitmap(bmpDigits[i], width, height,
					false);
		}

		// Records the field currentTime, not sTime, so callers set currentTime first, as the
		// constructor and Draw do.
		lastTime = currentTime;
	}

	/**
	 * index is 1-based: getKey("09:45", 1) returns "0".
	 */
	public String getKey(String sTime, int index) {
		String chr = sTime.substring(index-1, index);
		return chr;
	}

	public void setY(int y) {
		y0 = y;
	}

	private void drawBitmapTime(Canvas c) {
		for (int i = 0; i < bmpDigits.length; i++) {
			// cPaint's alpha, set from a, fades every digit.
			c.drawBitmap(bmpDigits[i], x0 + width * i, y0, cPaint);
		}
	}

	public void Draw(Canvas c) {
		today.setToNow();
		currentTime = today.format("%H:%M");
		// Decoding happens only on a minute change, which keeps per-frame work to drawing.
		if (!currentTime.equalsIgnoreCase(lastTime)) {
			setBitmapTime(currentTime);
		}
		drawBitmapTime(c);
	}
}
