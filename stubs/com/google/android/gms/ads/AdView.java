// Stand-in for Google Mobile Ads' AdView, not the real SDK: a plain view that shows the word "Ad"
// once an ad request is loaded. It fetches nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * A TextView, whereas the real AdView is a ViewGroup.
 */
public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setGravity(Gravity.CENTER);
	}

	public void loadAd(AdRequest request) {
		setText("Ad");
	}
}
