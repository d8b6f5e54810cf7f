package com.landalin.clocks;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

public class DigitalClock {
	float x, y;
	int size, alpha, blur, color;
	Paint cPaint;

	public DigitalClock(Context res, float x, float y, int size, int color, int alpha, int blur) {
	}

	public void Draw(Canvas canvas) {
	}

}
