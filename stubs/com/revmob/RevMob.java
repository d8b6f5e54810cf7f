// Stand-in for the RevMob ad SDK, not the real one: no session, popup or link reaches a server.
// As with the real SDK, the listener hears that the session started only after startWithListener
// has returned, here on the next turn of the main looper.
package com.revmob;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RevMob {

	public static RevMob startWithListener(Activity activity, final RevMobAdsListener listener) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				listener.onRevMobSessionIsStarted();
			}
		});
		return new RevMob();
	}

	public void showPopup(Activity activity) {
	}

	public void openLink(Activity activity, RevMobAdsListener listener) {
	}
}
