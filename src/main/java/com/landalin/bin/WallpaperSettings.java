/*
 * Shows a preference screen backed by the "wallpaper_settings" preference file, with a banner ad
 * and a row of buttons from the main layout placed above the preference list. onCreate wires
 * everything up: it starts a RevMob session whose callback shows a popup, broadcasts an SDK init
 * intent, loads the banner, and routes every button to one onClick and the preferences to two
 * click listeners. Button clicks open a colour picker, share to Facebook, Twitter or a chooser, or
 * open the juice list. The colour picker's reply returns through onActivityResult and is stored as
 * "back_index". The change listener registered in onCreate is removed in onDestroy.
 */
package com.landalin.bin;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.Button;

import com.appbrain.AppBrain;
import com.calldorado.android.ui.SettingsActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.landalin.juices.R;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;

import java.util.List;

public class WallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {
	Intent intent;

	Button themeButton, fbButton, twitButton, myAdsButton, shareButton,
			bestAppsButton;
	AdView adView;
	int backIndex;
	boolean alarm, myAdsClick;

	boolean adsRemoved;
	String market = "Google", myAdAppName, marketLink;
	SharedPreferences prefs = null;
	private InterstitialAd interstitial;
	private RevMob revmob;
	/**
	 * Held so the anonymous RevMob listeners can pass this activity without referring to the outer
	 * instance.
	 */
	private Activity currentActivity;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		this.currentActivity = this;

		// Start a RevMob session
		this.revmob = RevMob.startWithListener(this, new RevMobAdsListener() {
			@Override
			public void onRevMobSessionIsStarted() {
				// Now show the popup!
				WallpaperSettings.this.revmob
						.showPopup(WallpaperSettings.this.currentActivity);
			}
		});
		prefs = getSharedPreferences("wallpaper_settings", MODE_PRIVATE);

		// The preference manager is pointed at the same file name as prefs before the XML is
		// inflated, so the preferences read and write the same store that prefs reads.
		getPreferenceManager().setSharedPreferencesName("wallpaper_settings");
		addPreferencesFromResource(R.xml.wallpaper_settings);

		myAdsClick = prefs.getBoolean("my_ads_click", false);

		// This local intent shadows the field; setPackage limits the broadcast to receivers inside
		// this app's own package.
		Intent intent = new Intent();
		intent.setAction("com.calldorado.android.intent.INITSDK");
		intent.setPackage(getApplicationContext().getPackageName());
		sendBroadcast(intent);

		// Replaces the default list layout, so the buttons and adView must exist in R.layout.main
		// or the findViewById casts below return null.
		setContentView(R.layout.main);
		adView = (AdView) this.findViewById(R.id.adView);

		// Create an ad request. Check logcat output for the hashed device ID to
		// get test ads on a physical device.
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D26A68FED648941623FC9D9F31461FC5")
				.addTestDevice("8719465C6D14438C13CA5F0393EBB26D").build();

		// Start loading the ad in the background.
		adView.loadAd(adRequest);
		// Must stay paired with the unregister call in onDestroy; the callback itself is empty.
		getPreferenceManager().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		adsRemoved = prefs.getBoolean("ads_removed", false);

		// Store URI prefix; the share button appends the app package to it.
		marketLink = "market://details?id=";

		myAdAppName = "com.landalin.weightcontrol";

		intent = new Intent(Intent.ACTION_VIEW);
		themeButton = (Button) findViewById(R.id.themeButton);
		themeButton.setClickable(true);
		themeButton.setOnClickListener(this);

		fbButton = (Button) findViewById(R.id.fbButton);
		fbButton.setClickable(true);
		fbButton.setOnClickListener(this);

		twitButton = (Button) findViewById(R.id.twitButton);
		twitButton.setClickable(true);
		twitButton.setOnClickListener(this);

		myAdsButton = (Button) findViewById(R.id.myAdsButton);
		myAdsButton.setClickable(true);
		myAdsButton.setOnClickListener(this);

		shareButton = (Button) findViewById(R.id.shareButton);
		shareButton.setClickable(true);
		shareButton.setOnClickListener(this);

		bestAppsButton = (Button) findViewById(R.id.bestAppsButton);
		bestAppsButton.setClickable(true);
		bestAppsButton.setOnClickListener(this);

		// Each key must match a key in R.xml.wallpaper_settings; a missing key makes
		// findPreference return null and the listener call throws.
		Preference freeApp = findPreference("more_juices");
		freeApp.setOnPreferenceClickListener(clickListener);

		Preference callID = findPreference("call_id");
		callID.setOnPreferenceClickListener(clickListener);

		Preference ads = findPreference("ads_key");
		ads.setOnPreferenceClickListener(adsListener);

		AppBrain.init(this);

	}

	public void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (data != null) {
			backIndex = data.getIntExtra("back_index", -1);
			prefs.edit().putInt("back_index", backIndex).commit();
		}
	}

	@Override
	public void onClick(View v) {
		// The cast holds because only the six Buttons register this listener; ids are compared in
		// turn, so the first matching branch wins.
		Button b = (Button) v;
		if (b.getId() == themeButton.getId()) {
			Intent intent = new Intent(this, SelectBackColorActivity.class);
			startActivityForResult(intent, 1);
		} else {
			if (b.getId() == fbButton.getId()) {
				Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				String shareText = "https://play.google.com/store/apps/details?id=com.landalin.juice";
				shareIntent.putExtra(android.content.Intent.EXTRA_TEXT,
						shareText);

				// Finds the activities that accept a text/plain send and picks the first whose
				// class name contains "facebook". If none matches, the loop ends and nothing is
				// started.
				PackageManager pm = v.getContext().getPackageManager();
				List<ResolveInfo> activityList = pm.queryIntentActivities(
						shareIntent, 0);
				for (final ResolveInfo app : activityList) {
					if ((app.activityInfo.name).contains("facebook")) {
						final ActivityInfo activity = app.activityInfo;
						final ComponentName name = new ComponentName(
								activity.applicationInfo.packageName,
								activity.name);
						// The explicit component is set, so only the matched activity receives the
						// intent. NEW_TASK allows starting it from the view's context.
						shareIntent.addCategory(Intent.CATEGORY_LAUNCHER);
						shareIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
										| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
						shareIntent.setComponent(name);
						v.getContext().startActivity(shareIntent);
						break;
					}
				}

			} else {
				if (b.getId() == twitButton.getId()) {
					postToTwitter();
				}

				else {
					if (b.getId() == myAdsButton.getId()) {
						// The "my ads" button and the best-apps button both open the same list
						// activity.
						Intent intent = new Intent(this,
								JuicesListActivity.class);
						startActivity(intent);
					} else {
						if (b.getId() == shareButton.getId()) {
							Intent shareIntent = new Intent(
									Intent.ACTION_SEND);
							shareIntent.setType("text/plain");

							// The body is the share_message string followed by the market prefix
							// and package. For example, a message "Try this: " yields that text
							// immediately followed by the store URI.
							String shareBody = getResources().getString(
									R.string.share_message)
									+ marketLink + "com.landalin.juice";
							shareIntent
									.putExtra(
											Intent.EXTRA_SUBJECT,
											getResources()
													.getString(
															R.string.wallpaper_name));
							shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
							startActivity(Intent.createChooser(shareIntent,
									"Share via"));
						} else if (b.getId() == bestAppsButton.getId()) {
							Intent intent = new Intent(this, JuicesListActivity.class);
							startActivity(intent);
						}
					}
				}

			}
		}
	}

	/**
	 * Appends the store link to the twit_message text and puts it in the text parameter of a tweet
	 * intent URL, leaving the url parameter empty. The loop pins the intent to any installed
	 * package starting with "com.twitter", and the last such match wins. With no match, any
	 * handler of the URL, such as a browser, can open it.
	 */
	private void postToTwitter() {
		String tweet = getResources().getString(R.string.twit_message);
		String storeLink = "https://play.google.com/store/apps/details?id=com.landalin.juice";
		tweet += storeLink;
		String tweetUrl = String.format(
				"https://twitter.com/intent/tweet?text=%s&url=%s", tweet, "");
		Uri uri = Uri.parse(tweetUrl);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);

		// Narrow down to official Twitter app, if available:
		List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
				intent, 0);
		for (ResolveInfo info : matches) {
			if (info.activityInfo.packageName.toLowerCase()
					.startsWith("com.twitter")) {
				intent.setPackage(info.activityInfo.packageName);
			}
		}

		startActivity(intent);
	}

	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so no preference change reaches the activity after
		// it is torn down.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();

	}

	/**
	 * Opens the store details page for the app package; it is reached from the "more_juices"
	 * preference.
	 */
	private void gotoMarket() {
		String url = "market://details?id=com.landalin.juice";

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setData(Uri.parse(url));
		startActivity(i);
	}

	/**
	 * Reacts only to "ads_key" by opening a RevMob link with a listener that overrides nothing.
	 * Returning true marks the click as handled.
	 */
	Preference.OnPreferenceClickListener adsListener = new Preference.OnPreferenceClickListener() {

		@Override
		public boolean onPreferenceClick(Preference preference) {
			String pKey = preference.getKey();

			if (pKey.equalsIgnoreCase("ads_key")) {
				revmob.openLink(currentActivity, new RevMobAdsListener() {
				});
			}

			return true;

		}
	};
	/**
	 * Keys are matched case-insensitively. "call_id" opens the SettingsActivity screen in a new
	 * task, clearing above it and keeping it out of recents, while "more_juices" opens the store;
	 * other keys still return true.
	 */
	Preference.OnPreferenceClickListener clickListener = new Preference.OnPreferenceClickListener() {

		@Override
		public boolean onPreferenceClick(Preference preference) {

			String pKey = preference.getKey();

			if (pKey.equalsIgnoreCase("call_id")) {

				Intent i = new Intent(WallpaperSettings.this, SettingsActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
						| Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
				startActivity(i);
			} else {
				if (pKey.equalsIgnoreCase("more_juices")) {
					gotoMarket();

				}
			}
			return true;
		}

	};

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
	}
}
