/*
 * Bundles a juice's colors, bubble bitmaps, ice list and light colors. The two constructors take
 * either four named colors or one color array.
 */
package com.landalin.objects;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

import com.landalin.utils.Theme;

public class Juice {
	int darkColor, lightColor, backColorLight, backColorDark;
	int[] backColors;
	Bitmap bubImg; 
	
	Bitmap glBubbleImg;
	Bitmap glBlurBubbleImg;
	TypedArray iceList; 
	/**
	 * Both constructors overwrite this default with lclrs, even when lclrs is null.
	 */
	int[] lightColors = Theme.Orange; // optional
	
	public Juice(int dc, int lc, int bcl, int bcd, Bitmap bi, 
			Bitmap glbi, Bitmap glblbi, TypedArray il, int[] lclrs) {
		darkColor = dc;
		lightColor = lc;
		backColorLight = bcl;
		backColorDark = bcd;
		
		bubImg = Bitmap.createBitmap(bi);
		glBubbleImg = Bitmap.createBitmap(glbi);
		glBlurBubbleImg = Bitmap.createBitmap(glblbi);
		
		iceList
		= il;
		// optional
		lightColors = lclrs;
	}
	
	public Juice(int[] bc,
			Bitmap bi, Bitmap glbi, Bitmap glblbi
			, TypedArray il
			, int[] lclrs
			) {
		// The four single colors stay 0 here; only backColors is set.
		backColors = bc;
		bubImg = Bitmap.createBitmap(bi);
		glBubbleImg = Bitmap.createBitmap(glbi);
		glBlurBubbleImg = Bitmap.createBitmap(glblbi);
		iceList
		= il;
		lightColors = lclrs;
	}
}
