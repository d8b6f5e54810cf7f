// Stand-in for RevMob's listener, not the real SDK: every callback is empty unless overridden.
package com.revmob;

public abstract class RevMobAdsListener {

	public void onRevMobSessionIsStarted() {
	}
}
