/*
 * Tests the settings screen. The setup opens WallpaperSettings and idles the looper; helpers click
 * a preference by its adapter position or press a button by view id, then read which activity was
 * started. The tests cover the preference list and its link to a running engine, and the theme
 * picker's round trip back into preferences. They also cover share buttons that target an app only
 * once one resolves, and the more-apps links.
 */
package com.landalin.bin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calldorado.android.ui.SettingsActivity;
import com.landalin.juices.R;
import com.landalin.utils.Theme;
import com.landalin.viewpager.BackView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class WallpaperSettingsTest {
	WallpaperSettings settings;
	ShadowActivity shadow;
	SharedPreferences prefs;

	@Before
	public void open() {
		settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		// Runs whatever the activity posted during setup before the tests read views.
		shadowOf(Looper.getMainLooper()).idle();
		shadow = shadowOf(settings);
		prefs = settings.getSharedPreferences("wallpaper_settings", 0);
	}

	void click(String key) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		Preference pref = settings.findPreference(key);
		// Clicks through the screen's item click at the preference's adapter position, the same
		// path a tap on the list takes; an unknown key clicks nothing.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++)
			if (screen.getRootAdapter().getItem(i) == pref)
				screen.onItemClick(settings.getListView(), null, i, i);
	}

	void press(int id) {
		settings.findViewById(id).performClick();
	}

	ResolveInfo app(String pkg, String activity) {
		// Builds just enough of a ResolveInfo for the fake package manager to return it when an
		// intent is queried.
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = pkg;
		info.activityInfo.name = activity;
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = pkg;
		return info;
	}

	@Test
	public void screenShowsItsPreferencesInTheWallpaperStore() {
		// Fourteen preferences, and ice_key already reads true after opening, though the
		// getBoolean default here is false.
		assertEquals(14, settings.getPreferenceScreen().getPreferenceCount());
		assertEquals("Theme", ((TextView) settings.findViewById(R.id.themeButton)).getText());
		assertEquals("Ad", ((TextView) settings.findViewById(R.id.adView)).getText());
		assertTrue(prefs.getBoolean("ice_key", false));

		// An engine created after the screen opened still sees its changes through the shared
		// preferences.
		WallpaperLive.WallpaperEngine engine = (WallpaperLive.WallpaperEngine) Robolectric
				.setupService(WallpaperLive.class).onCreateEngine();
		click("backlight_key");
		assertTrue(prefs.getBoolean("backlight_key", false));
		assertTrue(engine.onlyBacklight);
	}

	@Test
	public void themePagerReturnsTheTappedThemeAndTheEngineTakesIt() {
		WallpaperLive.WallpaperEngine engine = (WallpaperLive.WallpaperEngine) Robolectric
				.setupService(WallpaperLive.class).onCreateEngine();
		press(R.id.themeButton);
		// The theme button starts the picker for a result.
		ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
		assertEquals(SelectBackColorActivity.class.getName(),
				request.intent.getComponent().getClassName());

		// The picker is built with the same intent it was started with.
		Activity picker = Robolectric.buildActivity(SelectBackColorActivity.class, request.intent)
				.setup().get();
		ViewPager pager = (ViewPager) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Theme.COLOR_THEME.length, pager.getAdapter().getCount());
		// Jumps to page 3 without animation, then idles so the pages around it are built.
		pager.setCurrentItem(3, false);
		shadowOf(Looper.getMainLooper()).idle();
		for (int i = 0; i < pager.getChildCount(); i++) {
			View page = pager.getChildAt(i);
			// Compared by identity: the page holding exactly row 3 of COLOR_THEME is the one
			// tapped.
			if (ReflectionHelpers.getField(page, "colors") == Theme.COLOR_THEME[3])
				page.performClick();
		}
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		Intent result = shadowOf(picker).getResultIntent();
		assertEquals(3, result.getIntExtra("back_index", -1));
		assertTrue(pager.getChildAt(0) instanceof BackView);

		// Hands the result back to the settings screen, which stores back_index, and the engine
		// applies row 3.
		shadow.receiveResult(request.intent, Activity.RESULT_OK, result);
		assertEquals(3, prefs.getInt("back_index", -1));
		assertArrayEquals(Theme.COLOR_THEME[3], (int[]) ReflectionHelpers.getField(engine, "colors"));
	}

	@Test
	public void shareButtons() {
		// While no app can take the send intent, the Facebook button starts nothing.
		press(R.id.fbButton);
		assertNull(shadow.getNextStartedActivity());
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(send,
				app("com.facebook.katana", "com.facebook.composer.ShareActivity"));
		// Once the Facebook share activity resolves, the button targets it by component.
		press(R.id.fbButton);
		Intent fb = shadow.getNextStartedActivity();
		assertEquals(new ComponentName("com.facebook.katana", "com.facebook.composer.ShareActivity"),
				fb.getComponent());
		assertTrue(fb.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.landalin.juice"));

		press(R.id.twitButton);
		Intent tweet = shadow.getNextStartedActivity();
		// Twitter gets the web intent URL with no package while no app resolves it, and the app's
		// package once one does.
		assertTrue(tweet.getDataString().startsWith("https://twitter.com/intent/tweet?text="));
		assertNull(tweet.getPackage());
		shadowOf(settings.getPackageManager()).addResolveInfoForIntent(tweet,
				app("com.twitter.android", "com.twitter.Composer"));
		press(R.id.twitButton);
		assertEquals("com.twitter.android", shadow.getNextStartedActivity().getPackage());

		press(R.id.shareButton);
		Intent chooser = shadow.getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The chooser's text is share_message followed directly by the market link, with no space
		// between them.
		assertEquals(settings.getString(R.string.share_message) + "market://details?id=com.landalin.juice",
				share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreAppsLinks() {
		press(R.id.myAdsButton);
		// Both buttons open the same app list.
		assertEquals(JuicesListActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());
		press(R.id.bestAppsButton);
		assertEquals(JuicesListActivity.class.getName(),
				shadow.getNextStartedActivity().getComponent().getClassName());

		click("more_juices");
		assertEquals("market://details?id=com.landalin.juice",
				shadow.getNextStartedActivity().getDataString());

		click("call_id");
		Intent callId = shadow.getNextStartedActivity();
		assertEquals(SettingsActivity.class.getName(), callId.getComponent().getClassName());
		// The call_id preference opens SettingsActivity with exactly these three flags and no
		// others.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS, callId.getFlags());

		click("ads_key"); // the RevMob session's link
		// This link starts no activity here.
		assertNull(shadow.getNextStartedActivity());
	}
}
