/*
 * Holds one drink's palette, bubble images, and ice and fruit resource lists, filled through the
 * setters or copied from another Drink.
 */
package com.landalin.objects;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;

public class Drink {
	public int darkColor, lightColor, backColorLight, backColorDark;
	public Bitmap bubImg; 
	public Bitmap glBubbleImg;
	public Bitmap glBlurBubbleImg;
	public TypedArray iceList; 
	public TypedArray fruitList; // [optional]
	Context context;
	
	
	/**
	 * Stores nothing, not even ctx; every field starts null or 0.
	 */
	public Drink(Context ctx) {
		
	}

	/**
	 * Copies references, so both drinks share the same Bitmap and TypedArray objects; context is
	 * not copied.
	 */
	public Drink(Drink j) {
		darkColor = j.darkColor;
		lightColor = j.lightColor;
		backColorLight = j.backColorLight;
		backColorDark = j.backColorDark;

		bubImg = j.bubImg;
		glBubbleImg = j.glBubbleImg;
		glBlurBubbleImg = j.glBlurBubbleImg;

		iceList = j.iceList;

		fruitList = j.fruitList;
	}

	// optional
	public void setColors(int dc, int lc, int bcl, int bcd) {
		darkColor = dc;
		lightColor = lc;
		backColorLight = bcl;
		backColorDark = bcd;
	}

	// optional
	public void setBubbles(Bitmap bi, Bitmap gBI, Bitmap gBBI) {
		bubImg = bi;
		glBubbleImg = gBI;
		glBlurBubbleImg = gBBI;
	}

	public void setFruits (TypedArray fL) {
		fruitList = fL;
	}
	
	public void setIce (TypedArray iL) {
		iceList = iL;
	}
	
}
