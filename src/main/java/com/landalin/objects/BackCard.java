/*
 * Draws the back face of a card as three stacked rectangles: a horizontal five-stop gradient band,
 * a translucent radial gradient over it, and a thick black outline on top. Geometry and movement
 * come from Card. Both shaders are built in absolute canvas coordinates, so every move rebuilds
 * them through calcPaints. The constructor needs a four-color array, and initPaints must run
 * before Draw because it creates the border, front and center paints.
 */
package com.landalin.objects;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.landalin.utilities.Mathematic;

public class BackCard extends Card {
	Paint frontPaint;
	int alpha1, alpha2;

	LinearGradient centerShader;
	RadialGradient frontShader;

	int darkColor;
	int lightColor;
	int backColorLight, backColorDark;

	int paintRadius;
	float paintX, paintY; // для шейдеров

	Paint centerPaint;

	public BackCard() {
	}

	/**
	 * _colors must hold at least four entries, read as dark, light, back-light and back-dark.
	 * calcRect runs before initPaints because the linear shader reads left, top and right.
	 */
	public BackCard(float cx, float cy, int w, int h, int[] _colors) {
		super();

		math = new Mathematic();

		center_x = cx;
		center_y = cy;
		width = w;
		height = h;

		calcRect(center_x, center_y);

		darkColor = _colors[0];
		lightColor = _colors[1];
		backColorLight = _colors[2];
		backColorDark = _colors[3];

		initPaints();
	}

	public void initPaints() {
		borderPaint = new Paint();
		borderPaint.setDither(true);
		borderPaint.setAntiAlias(true);
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(20);
		borderPaint.setColor(0xFF000000);
		borderPaint.setAlpha(0xFF);
		borderPaint.setTextSize(40);
		borderPaint.setTextAlign(Paint.Align.CENTER);

		if (backPaint == null) {
			backPaint = new Paint();
		}
		backPaint.setDither(true);
		backPaint.setAntiAlias(true);

		alpha1 = 255;
		backPaint.setAlpha(alpha1);

		paintRadius = 0;
		if (width > height) {
			paintRadius = width;
		} else {
			paintRadius = height;
		}
		paintX = center_x + width / 2;
		paintY = height;

		if (frontPaint == null) {
			frontPaint = new Paint();
		}
		frontPaint.setDither(true);
		frontPaint.setAntiAlias(true);
		alpha2 = 200;
		frontPaint.setAlpha(alpha2);

		if (width > height) {
			paintRadius = width;
		} else {
			paintRadius = height;
		}
		paintX = center_x + width / 2;
		// The radial center sits half a width right of center_x and at 7/8 of height, using
		// integer math. For example, width 200 and height 300 give paintX = center_x + 100, paintY
		// = 262 and radius 300, the larger side.
		paintY = height * 7 / 8;

		frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, backColorLight, backColorDark, Shader.TileMode.CLAMP));

		if (centerPaint == null) {
			centerPaint = new Paint();
		}
		centerPaint.setDither(true);
		centerPaint.setAntiAlias(true);
		centerPaint.setAlpha(255);

		// The symmetric stops put lightColor at the middle column and darkColor at both edges;
		// CLAMP keeps the edge colors outside left..right.
		int[] cols = { darkColor, backColorLight, lightColor, backColorLight, darkColor };
		float[] pos = { 0, 0.35f, 0.5f, 0.65f, 1 };
		centerShader = new LinearGradient(left, top, right, top, cols, pos, Shader.TileMode.CLAMP);
		centerPaint.setShader(centerShader);
	}

	public void calcPaints() {
		paintRadius = 0;
		if (width > height) {
			paintRadius = width;
		} else {
			paintRadius = height;
		}
		paintX = center_x + width / 2;
		paintY = height;

		paintX = center_x + width / 2;
		paintY = height * 7 / 8;

		frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius, backColorLight, backColorDark, Shader.TileMode.CLAMP));

		int[] cols = { darkColor, backColorLight, lightColor, backColorLight, darkColor };
		float[] pos = { 0, 0.35f, 0.5f, 0.65f, 1 };
		centerPaint.setShader(new LinearGradient(left, top, right, top, cols, pos, Shader.TileMode.CLAMP));
	}

	@Override
	public void Move(float dx, float dy) {
		super.Move(dx, dy);

		// The shaders still hold the old coordinates, so they are rebuilt after the rectangle
		// moves.
		calcPaints();
	}

	@Override
	public void MoveToX(float cx) {
		super.MoveToX(cx);

		calcPaints();
	}

	@Override
	public void Draw(Canvas c) {
		c.drawRect(left, top, right, bottom, centerPaint);
		c.drawRect(left, top, right, bottom, frontPaint);
		c.drawRect(left, top, right, bottom, borderPaint);
	}
}
