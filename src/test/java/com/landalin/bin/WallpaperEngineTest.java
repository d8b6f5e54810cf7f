/*
 * Tests the live wallpaper engine against the shadowed surface. The setup creates the service and
 * engine, hands it a 1080x1920 frame and runs the system's create and surface calls. Each test
 * then writes preferences, which a living engine reacts to, and makes frames either by advancing
 * the main looper or by calling drawFrame directly. The engine's fields (fruits, bubbles, colors)
 * show the scene it rebuilt.
 */
package com.landalin.bin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.view.MotionEvent;

import com.landalin.ShadowWallpaperSurface;
import com.landalin.objects.Object;
import com.landalin.utils.Theme;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperEngineTest {
	WallpaperLive service;
	SharedPreferences prefs;
	WallpaperLive.WallpaperEngine engine;
	/**
	 * The main looper is paused, so scheduled frames run only when the test idles it.
	 */
	ShadowLooper looper = shadowOf(Looper.getMainLooper());

	@Before
	public void start() {
		service = Robolectric.setupService(WallpaperLive.class);
		prefs = service.getSharedPreferences("wallpaper_settings", 0);
		engine = (WallpaperLive.WallpaperEngine) service.onCreateEngine();
		// The shadow's fields are static, so they are reset here before each engine starts.
		ShadowWallpaperSurface.frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		ShadowWallpaperSurface.posted = 0;
		engine.onCreate(engine.getSurfaceHolder());
		engine.onSurfaceCreated(engine.getSurfaceHolder());
		engine.onSurfaceChanged(engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 1080, 1920);
		// Runs work the creation calls posted; the engine is not visible yet.
		looper.idle();
	}

	/**
	 * Written as java.lang.Object because Object here is the app's own class.
	 */
	void set(String key, java.lang.Object value) {
		SharedPreferences.Editor e = prefs.edit();
		if (value instanceof Boolean)
			e.putBoolean(key, (Boolean) value);
		else if (value instanceof Integer)
			e.putInt(key, (Integer) value);
		else
			e.putString(key, (String) value);
		// commit writes synchronously, and the test runs on the main thread, so change listeners
		// have run before the next line.
		e.commit();
	}

	long nextFrameDelay() {
		// Time until the next task on the main looper; after a frame, that is the delay before the
		// following frame.
		return looper.getNextScheduledTaskTime().toMillis() - android.os.SystemClock.uptimeMillis();
	}

	@Test
	public void visibleEngineDrawsMovingFramesUntilHidden() {
		engine.onVisibilityChanged(true);
		Object fruit = engine.fruits[0];
		float y = fruit.Y;
		looper.idleFor(Duration.ofMillis(20));
		// At least 20 posts in 20 ms means frames follow each other about 1 ms apart by default.
		assertTrue(ShadowWallpaperSurface.posted >= 20);
		// A larger Y means the fruit has moved down.
		assertTrue(fruit.Y > y);
		// the stripes and overlay of the default theme fill the frame
		int c = ShadowWallpaperSurface.frame.getPixel(540, 1900);
		assertNotEquals(0, Color.alpha(c));
		assertTrue(Color.red(c) > Color.blue(c));

		// Placed one pixel past the point where the fruit is fully below the frame, one frame puts
		// it back at -1920, a screen height above.
		fruit.setXY(100, 1920 + fruit.img.getHeight() + 1);
		engine.drawFrame();
		assertEquals(-1920, fruit.Y, 0);

		engine.onVisibilityChanged(false);
		int posted = ShadowWallpaperSurface.posted;
		looper.idleFor(Duration.ofMillis(20));
		// Once hidden, the engine posts nothing more.
		assertEquals(posted, ShadowWallpaperSurface.posted);

		engine.onVisibilityChanged(true);
		engine.onDestroy();
		// Destroying a visible engine removes its pending frame and unregisters its receivers.
		assertTrue(looper.isIdle());
		assertTrue(shadowOf(service.getApplication()).getRegisteredReceivers().isEmpty());
		set("back_index", 7);
		// After destroy, a preference change no longer reaches the engine, which keeps theme row
		// 0.
		assertArrayEquals(Theme.COLOR_THEME[0], (int[]) ReflectionHelpers.getField(engine, "colors"));
	}

	@Test
	public void settingsRebuildTheScene() {
		// Kept for comparison: a new theme repaints the bubble image.
		Bitmap bubble = engine.bubImg;
		set("back_index", 7);
		assertArrayEquals(Theme.COLOR_THEME[7], (int[]) ReflectionHelpers.getField(engine, "colors"));
		assertNotEquals(bubble.getPixel(16, 16), engine.bubImg.getPixel(16, 16));

		set("fizzy_key", "Notaerated");
		// With no aeration, a frame leaves the bubbles still.
		float bubbleY = engine.glBubbles[0].Y;
		engine.drawFrame();
		assertEquals(bubbleY, engine.glBubbles[0].Y, 0);

		int bright = Color.red(engine.fruits[0].img.getPixel(48, 48));
		set("backlight_key", true);
		// Backlight-only mode darkens the fruit image to under half its red.
		assertTrue(Color.red(engine.fruits[0].img.getPixel(48, 48)) < bright / 2);

		set("frame_rate", "30");
		engine.onVisibilityChanged(true);
		// 30 frames per second gives 1000 / 30 = 33 ms by whole-number division.
		assertEquals(33, nextFrameDelay());
		set("frame_rate", "Maximum");
		engine.drawFrame();
		// Maximum leaves a 1 ms delay.
		assertEquals(1, nextFrameDelay());

		set("ice_key", false);
		set("mint_key", false);
		set("fruits_key", false);
		float iceY = engine.ice[0].Y, mintY = engine.mint[0].Y, fruitY = engine.fruits[0].Y;
		// With all three settings off, a frame moves none of the ice, mint or fruit.
		engine.drawFrame();
		assertEquals(iceY, engine.ice[0].Y, 0);
		assertEquals(mintY, engine.mint[0].Y, 0);
		assertEquals(fruitY, engine.fruits[0].Y, 0);
	}

	@Test
	public void orientationTiltsTheMotionOnlyWithGyroscopeOn() {
		SensorManager sm = (SensorManager) service.getSystemService(SensorManager.class);
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		// The engine can register a listener only if an orientation sensor is present.
		shadowOf(sm).addSensor(orientation);
		set("gyroscope", true);
		assertEquals(1, shadowOf(sm).getListeners().size());
		shadowOf(sm).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(orientation).setValues(new float[] { 0, 0, 30 }).build());
		Object fruit = engine.fruits[0];
		float x = fruit.X;
		engine.drawFrame();
		assertTrue(fruit.X < x);

		set("gyroscope", false);
		// Turning the gyroscope off unregisters the listener, and frames no longer shift the fruit
		// sideways.
		assertTrue(shadowOf(sm).getListeners().isEmpty());
		fruit = engine.fruits[0];
		x = fruit.X;
		engine.drawFrame();
		assertEquals(x, fruit.X, 0);
	}

	MotionEvent tap() {
		return MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
	}

	@Test
	public void doubleTapOpensTheSettings() throws InterruptedException {
		// The first tap only arms the gesture; a second tap close behind it opens the settings.
		engine.onTouchEvent(tap());
		assertNull(shadowOf(service).getNextStartedActivity());
		engine.onTouchEvent(tap());
		Intent started = shadowOf(service).getNextStartedActivity();
		assertEquals(WallpaperSettings.class.getName(), started.getComponent().getClassName());
		// The settings are started from a service, so the intent needs NEW_TASK.
		assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		engine.onTouchEvent(tap());
		Thread.sleep(310); // the engine reads the wall clock
		// Taps just over 300 ms apart are not a double tap.
		engine.onTouchEvent(tap());
		assertNull(shadowOf(service).getNextStartedActivity());

		set("double_tap_setup", false);
		// With double_tap_setup off, even quick taps open nothing.
		engine.onTouchEvent(tap());
		engine.onTouchEvent(tap());
		assertNull(shadowOf(service).getNextStartedActivity());
	}

	@Test
	public void movementNamesAndFizzinessLevels() {
		// Names match regardless of case: 0 is all sink, 1 is sink then float, 2 is mixed, and -1
		// is anything else.
		assertEquals(0, engine.chooseMovement("All sink"));
		assertEquals(1, engine.chooseMovement("all sink then float"));
		assertEquals(2, engine.chooseMovement("Some sink, some float"));
		assertEquals(-1, engine.chooseMovement("float"));
		set("move_fruit_key", "Some sink, some float");
		// The mixed mode gives fruits different directions, as fruits 0 and 1 show.
		assertEquals(Object.DOWN_UP, engine.fruits[0].movDirect);
		assertEquals(Object.DOWN, engine.fruits[1].movDirect);
		set("move_ice_key", "All sink then float");
		// The ice setting also drives the mint.
		assertEquals(Object.DOWN_UP, engine.ice[1].movDirect);
		assertEquals(Object.DOWN_UP, engine.mint[1].movDirect);

		set("fizzy_key", "Stronglyaerated");
		// Strong aeration gives 15 glass bubbles and 400 in oxiBubbles; poor aeration gives 7 and
		// 200 in oxiBubbles1.
		assertEquals(15, engine.glBubbles.length);
		assertEquals(400, engine.oxiBubbles.length);
		set("fizzy_key", "Poorlyaerated");
		assertEquals(7, engine.glBubbles.length);
		assertEquals(200, engine.oxiBubbles1.length);
	}

	@Test
	public void firstRunDrawsTheFirstFruitAndLaterRunsDrawNoneUnselected() {
		// On the first run fruit id 1 is shown even though no fruit is selected in the database.
		assertArrayEquals(new int[] { 1 }, engine.selectedFruits);
		set("first_run", false);
		// Once first_run is false the selection comes from the database, where nothing is
		// selected, so selectedFruits and fruits are null.
		assertNull(engine.selectedFruits);
		assertNull(engine.fruits);
		assertFalse(engine.firstRun);
	}
}
