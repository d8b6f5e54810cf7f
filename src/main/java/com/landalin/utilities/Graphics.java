/*
 * Holds one image helper that re-tints a bitmap by drawing it through a colour-matrix filter onto
 * a fresh bitmap, leaving the source bitmap untouched.
 */
package com.landalin.utilities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class Graphics {

	/**
	 * Returns a new bitmap whose colour channels are scaled by contrast and then shifted by
	 * brightness (0 to 255). A contrast below 1 darkens, above 1 lightens; alpha is kept.
	 */
	public Bitmap changeBmpCB(Bitmap bmp, float contrast, float brightness) {
		// Each colour channel becomes contrast times itself plus brightness, clamped to 0..255.
		// With contrast 0.5 and brightness 20, a red of 200 becomes 120.
		ColorMatrix cm = new ColorMatrix(new float[] {
				contrast, 0, 0, 0, brightness,
				0, contrast, 0, 0, brightness,
				0, 0, contrast, 0, brightness,
				0, 0, 0, 1, 0 });

		// The new bitmap matches the source's size, and ARGB_8888 keeps its alpha.
		Bitmap ret = Bitmap.createBitmap(bmp.getWidth(), bmp.getHeight(), Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(cm));
		new Canvas(ret).drawBitmap(bmp, 0, 0, paint);
		return ret;
	}
}
