/*
 * Holds four card colors. The constructor keeps only those and ignores its bitmap, array and
 * color-list arguments.
 */
package com.landalin.objects;

import android.content.res.TypedArray;
import android.graphics.Bitmap;

public class ColorTheme { // тема цвета
	int darkColor;
	int lightColor;
	int backColorLight, backColorDark;
	
	public ColorTheme() { }
	
	public ColorTheme(int dc, int lc, int bcl, int bcd, Bitmap bi, 
			Bitmap glbi, Bitmap glblbi, TypedArray il, int[] lclrs) {
		darkColor = dc;
		lightColor = lc;
		backColorLight = bcl;
		backColorDark = bcd;
		
		
	}
}
