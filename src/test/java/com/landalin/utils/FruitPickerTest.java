/*
 * Drives the real settings activity and wallpaper service through the fruit-picker dialog and
 * checks where the choice ends up: checkbox state, SharedPreferences, the MySQLite table and the
 * engine's selectedFruits field. Each dialog step idles the main looper so that posted clicks and
 * dialog changes land before the next assertion.
 */
package com.landalin.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;

import com.landalin.bin.WallpaperLive;
import com.landalin.bin.WallpaperSettings;
import com.landalin.juices.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class FruitPickerTest {

	AlertDialog open(WallpaperSettings settings) {
		PreferenceScreen screen = settings.getPreferenceScreen();
		Preference fruits = settings.findPreference("f_key");
		// This finds the row of preference f_key in the screen's root adapter and clicks it as the
		// list would.
		for (int i = 0; i < screen.getRootAdapter().getCount(); i++)
			if (screen.getRootAdapter().getItem(i) == fruits)
				screen.onItemClick(settings.getListView(), null, i, i);
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	ViewGroup cell(AlertDialog dialog, int position) {
		// Each cell holds the picture at child 0 and the checkbox at child 1.
		return (ViewGroup) ((GridView) dialog.findViewById(R.id.myGrid)).getChildAt(position);
	}

	/** A finger's tap, which a disabled view would swallow. */
	void tap(View v) {
		// Down and up at 1, 1, ten ms apart. On the up the view posts its click, which the idle
		// then runs.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 1, 1, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	void close(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void checkedFruitsAreStoredAndTheWallpaperDrawsOnlyThose() {
		// The engine exists before any choice is stored, so its selectedFruits shows that a saved
		// change reaches an engine that is already running.
		Object engine = Robolectric.setupService(WallpaperLive.class).onCreateEngine();
		WallpaperSettings settings = Robolectric.buildActivity(WallpaperSettings.class).setup().get();
		SharedPreferences prefs = settings.getSharedPreferences("wallpaper_settings", 0);

		AlertDialog dialog = open(settings);
		GridView grid = (GridView) dialog.findViewById(R.id.myGrid);
		// The grid has one cell per entry of R.array.fruit, and the first cell starts checked.
		assertEquals(settings.getResources().obtainTypedArray(R.array.fruit).length(),
				grid.getAdapter().getCount());
		CheckBox first = (CheckBox) cell(dialog, 0).getChildAt(1);
		assertTrue(first.isChecked());

		cell(dialog, 2).getChildAt(1).performClick(); // the third fruit's checkbox
		// Tapping the first picture unchecks its box, and first_run is now false.
		tap(cell(dialog, 0).getChildAt(0)); // the first fruit's picture
		assertFalse(first.isChecked());
		assertFalse(prefs.getBoolean("first_run", true));
		close(dialog, DialogInterface.BUTTON_POSITIVE);

		assertTrue(prefs.contains("f_key"));
		// Row ids start at 1. Only the third fruit is left, so the selection is { 3 }.
		assertArrayEquals(new int[] { 3 }, new MySQLite(settings, 6).getSelected());
		assertArrayEquals(new int[] { 3 }, (int[]) ReflectionHelpers.getField(engine, "selectedFruits"));

		dialog = open(settings);
		// Negative discards the fifth fruit's check, so the table and the reopened dialog keep { 3
		// }.
		cell(dialog, 4).getChildAt(1).performClick();
		close(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertArrayEquals(new int[] { 3 }, new MySQLite(settings, 6).getSelected());
		dialog = open(settings);
		assertFalse(((CheckBox) cell(dialog, 4).getChildAt(1)).isChecked());
		close(dialog, DialogInterface.BUTTON_POSITIVE);
		assertArrayEquals(new int[] { 3 }, new MySQLite(settings, 6).getSelected());
	}

	@Test
	public void tableRowsAreOnePerFruitFromIdOne() {
		Context context = RuntimeEnvironment.getApplication();
		MySQLite db = new MySQLite(context, 4);
		// A fresh table of four rows is all false, and getSelected gives null, not an empty array,
		// when nothing is chosen.
		assertArrayEquals(new boolean[4], db.getAll());
		assertNull(db.getSelected());

		// Indexes 1 and 3 give ids 2 and 4, and a new instance reads the same rows back.
		db.updateTable(new boolean[] { false, true, false, true });
		assertArrayEquals(new int[] { 2, 4 }, db.getSelected());
		assertArrayEquals(new boolean[] { false, true, false, true }, new MySQLite(context, 4).getAll());
	}
}
