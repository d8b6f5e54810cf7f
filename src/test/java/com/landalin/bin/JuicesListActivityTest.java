/*
 * Tests the list of the maker's apps under Robolectric. Helpers register a fake installed package
 * with a launcher activity, open the list, scroll a row into view, click one of its buttons and
 * read the intent that was started. Each test therefore just installs packages, opens the list and
 * checks rows. Rows that are not installed offer the store; installed rows set the wallpaper or
 * launch the app, and share, uninstall and rate it.
 */
package com.landalin.bin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landalin.juices.R;
import com.landalin.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JuicesListActivityTest {

	/**
	 * Thumbnails in row order, matching JUICES_NAMES by index; rows 4 and 14 use differently named
	 * drawables.
	 */
	static final int[] ICONS = { R.drawable.thumb1, R.drawable.thumb2, R.drawable.thumb3,
			R.drawable.thumb4, R.drawable.wc, R.drawable.thumb5, R.drawable.thumb6, R.drawable.thumb7,
			R.drawable.thumb8, R.drawable.thumb9, R.drawable.thumb10, R.drawable.thumb11,
			R.drawable.thumb12, R.drawable.thumb13, R.drawable.thumb_l };

	static String pkg(int i) {
		return "com.landalin." + Constants.JUICES_NAMES[i];
	}

	/**
	 * A package alone is not enough for a launch intent: the fake package manager also needs an
	 * activity named package + ".Main" with a MAIN/LAUNCHER filter.
	 */
	static void install(int i) throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		PackageInfo info = new PackageInfo();
		info.packageName = pkg(i);
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = pkg(i);
		shadowOf(pm).installPackage(info);
		ComponentName main = new ComponentName(pkg(i), pkg(i) + ".Main");
		shadowOf(pm).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(pm).addIntentFilterForActivity(main, filter);
	}

	static Activity open() {
		// setup() runs create, start and resume and the first layout.
		return Robolectric.buildActivity(JuicesListActivity.class).setup().get();
	}

	/** Scrolls row i into the list and returns its view. */
	static View row(Activity a, int i) {
		ListView list = a.findViewById(R.id.juicesList);
		// A ListView only makes child views for visible rows, so the row is scrolled into view and
		// the looper idled to lay it out first.
		list.setSelection(i);
		shadowOf(Looper.getMainLooper()).idle();
		// Children are numbered from the first visible row: with the first visible row at 9 and i
		// at 11, child 2 is taken.
		return list.getChildAt(i - list.getFirstVisiblePosition());
	}

	static Intent tap(Activity a, int i, int button) {
		row(a, i).findViewById(button).performClick();
		// Returns null when the click started nothing.
		return shadowOf(a).getNextStartedActivity();
	}

	static int icon(View row, int id) {
		// Reads which resource the ImageView's drawable was made from, so icons compare as
		// resource ids.
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	static String market(int i) {
		return "market://details?id=" + pkg(i);
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void notInstalledRowsShowNameIconAndOpenStore() {
		Activity a = open();
		String[] names = a.getResources().getStringArray(R.array.juices);
		// Nothing is installed in this test, so every row shows its not-downloaded state.
		assertEquals(15, ((ListView) a.findViewById(R.id.juicesList)).getCount());
		for (int i = 0; i < 15; i++) {
			View r = row(a, i);
			TextView name = r.findViewById(R.id.juice_name);
			assertEquals(names[i], name.getText().toString());
			assertEquals(a.getResources().getDimension(R.dimen.juice_name), name.getTextSize(), 0);
			assertEquals(ICONS[i], icon(r, R.id.juice_img));
			// Only row 4 has a background, a solid ColorDrawable; every other row's background is
			// null.
			assertEquals(i == 4 ? Integer.valueOf(0xFFF4FC79) : null,
					r.getBackground() == null ? null : ((ColorDrawable) r.getBackground()).getColor());
			TextView status = r.findViewById(R.id.downloaded);
			assertEquals("not downloaded", status.getText().toString());
			assertEquals(Color.RED, status.getCurrentTextColor());
			assertEquals(View.VISIBLE, status.getVisibility());
			assertEquals(R.drawable.download_icon, icon(r, R.id.set_load_button));
			for (int b : new int[] { R.id.share, R.id.delete, R.id.rate })
				assertEquals(View.GONE, r.findViewById(b).getVisibility());
			// The download button opens the store page for that row's package.
			Intent store = tap(a, i, R.id.set_load_button);
			assertEquals(Intent.ACTION_VIEW, store.getAction());
			assertEquals(market(i), store.getDataString());
		}
	}

	@Test
	public void installedRowSetsWallpaperAndSharesDeletesRates() throws Exception {
		// Only row 9 is installed, so only it switches to the play icon and shows its extra
		// buttons.
		install(9);
		Activity a = open();
		View r = row(a, 9);
		assertEquals(R.drawable.play_icon, icon(r, R.id.set_load_button));
		for (int b : new int[] { R.id.share, R.id.delete, R.id.rate })
			assertEquals(View.VISIBLE, r.findViewById(b).getVisibility());
		r.findViewById(R.id.set_load_button).performClick();
		// The live wallpaper change is started for a result, so it sits in the for-result queue,
		// not the plain one.
		ShadowActivity.IntentForResult set = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, set.intent.getAction());
		// Wallpaper rows name their service as package + ".JuiceWallpaper".
		assertEquals(new ComponentName(pkg(9), pkg(9) + ".JuiceWallpaper"), set.intent
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName.class));
		// Sharing goes through a chooser whose EXTRA_INTENT holds the actual send intent.
		Intent share = tap(a, 9, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text uses the web store link, while the store and rate intents use the
		// market: scheme.
		assertEquals(a.getString(R.string.share_message) + " http://play.google.com/store/apps/details?id="
				+ pkg(9), share.getStringExtra(Intent.EXTRA_TEXT));
		Intent del = tap(a, 9, R.id.delete);
		assertEquals(Intent.ACTION_DELETE, del.getAction());
		assertEquals("package:" + pkg(9), del.getDataString());
		Intent rate = tap(a, 9, R.id.rate);
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(market(9), rate.getDataString());
	}

	@Test
	public void row4LaunchesItsAppAndSharesItsOwnText() throws Exception {
		install(4);
		Activity a = open();
		Intent launch = tap(a, 4, R.id.set_load_button);
		// Row 4 is not a wallpaper, so its button launches its ".Main" activity, as a home-screen
		// tap would.
		assertEquals(new ComponentName(pkg(4), pkg(4) + ".Main"), launch.getComponent());
		Intent share = tap(a, 4, R.id.share).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
		// Row 4's share text is fixed rather than built from share_message.
		assertEquals("Download this funny camera app here: http://play.google.com/store/apps/details?id="
				+ pkg(4), share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void lastRowSetsWallpaperLive() throws Exception {
		install(14);
		Activity a = open();
		row(a, 14).findViewById(R.id.set_load_button).performClick();
		Intent set = shadowOf(a).getNextStartedActivityForResult().intent;
		// The last row names its service ".WallpaperLive" instead of ".JuiceWallpaper".
		assertEquals(new ComponentName(pkg(14), pkg(14) + ".WallpaperLive"), set
				.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName.class));
	}

	@Test
	public void rowTapToastsItsName() {
		Activity a = open();
		ListView list = a.findViewById(R.id.juicesList);
		View r = row(a, 12);
		// Fires the list's item click directly, as a tap on the row body outside the buttons
		// would.
		list.performItemClick(r, 12, list.getItemIdAtPosition(12));
		assertEquals("Berry Juice", ShadowToast.getTextOfLatestToast());
	}
}
