// Stand-in for Google Mobile Ads' InterstitialAd, not the real SDK: nothing is ever loaded, so
// there is nothing to show.
package com.google.android.gms.ads;

public class InterstitialAd {

	public boolean isLoaded() {
		return false;
	}

	/**
	 * Empty, whereas the real show displays a loaded ad full screen.
	 */
	public void show() {
	}
}
