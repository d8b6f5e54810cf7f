/*
 * Runs an Android live wallpaper in which fruit, ice and mint images drift down a themed gradient
 * background among rising bubbles and dots. Each engine reads its settings from the
 * "wallpaper_settings" preferences in onSharedPreferenceChanged, loads theme assets in
 * chooseTheme, and then rebuilds every object in initObjects. chooseTheme must run before
 * initObjects, because the init methods read colors, the TypedArray lists and bubImg. A Handler
 * loop calls drawFrame, which locks the surface, lets animate paint the background and each layer,
 * and reposts itself while mVisible is set. The orientation listener writes xz_angle, and every
 * motion call reads it to tilt the movement.
 */
package com.landalin.bin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RadialGradient;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.landalin.juices.R;
import com.landalin.objects.Bubble;
import com.landalin.objects.Dot;
import com.landalin.objects.Light;
import com.landalin.utilities.Mathematic;
import com.landalin.utils.MySQLite;
import com.landalin.utils.Theme;

/**
 * Wallpaper service whose only work is to hand a new WallpaperEngine to each onCreateEngine call.
 */
public class WallpaperLive extends WallpaperService {
	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Engine onCreateEngine() {
		// Each call builds a separate engine, so a preview instance and the live instance keep
		// their own state and preference listeners.
		return new WallpaperEngine();
	}

	/**
	 * Holds all animation state. The preference listener, the orientation listener and the battery
	 * receiver write its fields, and animate reads them on each frame.
	 */
	public class WallpaperEngine extends Engine implements
			OnSharedPreferenceChangeListener {
		/**
		 * Holds the fizziness setting that chooseFizzy matches. A value it does not recognise
		 * leaves the previous bubble counts in place.
		 */
		private String fizzy;
		private String bTheme;
		/**
		 * Indexes both Theme.COLOR_THEME and the switch in chooseTheme. An index past 13 falls to
		 * the default branch and keeps the previous bitmaps and ice list.
		 */
		private int backIndex;
		/**
		 * Holds the current theme row. initPaints reads indices 0 to 3 and initOxiBubbles1 reads
		 * index 2, so every row needs at least four colors.
		 */
		private int[] colors;
		com.landalin.objects.Object[] fruits;
		com.landalin.objects.Object[] ice;
		com.landalin.objects.Object[] mint;
		Bubble[] glBubbles;
		Bubble[] glBlurBubbles;
		Light[] lights;

		/**
		 * Replaced by the event's values array on each orientation event. Index 2 is read in
		 * portrait and index 1 in landscape.
		 */
		float[] orientation = new float[3];
		private float tiltFactor = .8f;
		/**
		 * Tilt in radians, passed with tiltFactor to every Movement, MoveAngle and MoveAngleBoost
		 * call. It is set to 0 whenever the gyroscope option is off.
		 */
		private double xz_angle;

		Mathematic math = new Mathematic();

		private Paint frontPaint;
		private Paint centerPaint;
		private Paint txtPaint;

		/**
		 * These defaults never reach an object, because the constructor calls
		 * onSharedPreferenceChanged, which overwrites them before initObjects runs.
		 */
		private int maxSpeed = 20;
		private int maxObjects = 12;
		private int maxFruitSize = 450;
		private int maxIceSize = 450;

		public boolean onlyBacklight;
		private float brightness = 1.1f;
		/**
		 * Frames per second. Every post uses a delay of 1000 / frameRate ms, so 25 gives 40 ms and
		 * "Maximum" (1000) gives 1 ms.
		 */
		int frameRate;

		/**
		 * oxiBubNumber, glBubNumber and objBubNumber are reset by chooseFizzy before the arrays
		 * are built.
		 */
		private int oxiBubNumber = 200;
		Dot oxiBubbles[];
		Dot oxiBubbles1[];
		private int glBubNumber = 7;
		private int objBubNumber = 20;

		int alpha1;
		int alpha2;

		/**
		 * drawFrame reposts itself only while this is true, so setting it false ends the frame
		 * loop after the current frame.
		 */
		private boolean mVisible;

		private int screen_width;
		private int screen_height;
		/**
		 * Every post of mDraw goes through this one handler, so removeCallbacks(mDraw) cancels any
		 * pending frame.
		 */
		private final Handler mHandler = new Handler();

		long time, curMillis;
		boolean doubleTapSetup;

		float accel;
		/**
		 * Filled by batteryReceiver from the battery broadcast extras. An extra that is absent
		 * leaves the value at -1.
		 */
		int level, temp, voltage, scale;
		boolean isBattery;
		BroadcastReceiver batteryReceiver;

		/**
		 * Each TypedArray from obtainTypedArray is released with recycle, in chooseTheme when the
		 * theme changes and in onDestroy.
		 */
		protected TypedArray mintList;
		protected TypedArray iceList;
		protected TypedArray fruitList;
		protected TypedArray fruitArray;
		protected TypedArray darkFruitList;

		float scaleFactor = 1.0f;

		Bitmap bubImg;
		Bitmap glBubbleImg, glBlurBubbleImg;
		Bitmap background;

		int back_x, back_y;
		int paintRadius, paintX, paintY;
		private SharedPreferences mPrefs;

		boolean isGyro;
		boolean isLights;
		boolean isFizzy;
		boolean isFruits;
		boolean isIce;
		boolean isMint;
		String moveIceString;
		int moveIce;
		String moveFruitString;
		int moveFruit;

		boolean firstRun;

		private SensorManager mSensorManager;

		/**
		 * The single frame Runnable. Posting this same instance lets drawFrame cancel duplicates
		 * before it reschedules.
		 */
		private final Runnable mDraw = new Runnable() {
			public void run() {
				drawFrame();
			}
		};

		/**
		 * Double-tap state: firstTouch marks a pending first tap, and the time field holds when
		 * that tap happened.
		 */
		boolean firstTouch = false;
		int count = 0;
		float lastAccel = 0;
		float currentAccel = 0;
		MySQLite dbHelper;

		/**
		 * Takes the display size as the first screen size; onSurfaceChanged later replaces it with
		 * the surface size. Ends by loading every setting and building all objects.
		 */
		public WallpaperEngine() {

			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
					.getDefaultDisplay();
			screen_width = display.getWidth();
			screen_height = display.getHeight();

			// isGyro still has its field default of false here, so this always takes the disable
			// branch, which zeroes xz_angle. The preference pass below decides again.
			if (isGyro)
				enableSensors();
			else
				disableSensors();

			mPrefs = getSharedPreferences("wallpaper_settings", Context.MODE_PRIVATE);

			// Evaluates to true only when the key has never been stored; otherwise the stored
			// value is used.
			if (mPrefs.contains("first_run"))
				firstRun = mPrefs.getBoolean("first_run", false);
			else
				firstRun = mPrefs.getBoolean("first_run", true);

			// The listener is registered first, and then a call with a null key loads every
			// setting at once. onSharedPreferenceChanged ignores the key either way.
			mPrefs.registerOnSharedPreferenceChangeListener(this);
			onSharedPreferenceChanged(mPrefs, null);
		}

		public void enableSensors() {
			mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
			if (isGyro) {
				mSensorManager.registerListener(mListener,
						mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
						SensorManager.SENSOR_DELAY_GAME);
			}
		}

		public void disableSensors() {
			if (mSensorManager != null) {
				mSensorManager.unregisterListener(mListener,
						mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION));
				mSensorManager.unregisterListener(mListener,
						mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD));
				mSensorManager = null;
			}
			// With no orientation events coming, nothing tilts the motion any more.
			xz_angle = 0;
		}

		/**
		 * Ignores which key changed. It rereads every setting, reloads the theme and rebuilds all
		 * objects, so any single change restarts the scene with new random positions.
		 */
		@Override
		public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {

			// The default theme index is stored as a string resource and parsed to an int.
			int defBackIndex = Integer.parseInt(getResources().getString(
					R.string.def_back_index));
			backIndex = prefs.getInt("back_index", defBackIndex);

			Log.i("backIndex= ", Integer.toString(backIndex));

			onlyBacklight = prefs.getBoolean("backlight_key",
					false);

			// Reset before the backlight check, so turning backlight-only off restores 1.1 instead
			// of leaving 0.2.
			brightness = 1.1f;

			if (onlyBacklight)
				brightness = 0.2f;

			String strFrame = prefs.getString("frame_rate", "Maximum");

			if (strFrame.equalsIgnoreCase("Maximum"))
				frameRate = 1000;
			else
				frameRate = Integer.parseInt(strFrame);

			fizzy = prefs.getString("fizzy_key", "Poorlyaerated");

			maxSpeed = prefs.getInt("objects_speed", 10);
			maxObjects = prefs.getInt("objects_numbers", 8);

			maxFruitSize = prefs.getInt("fruit_size", 300);
			maxIceSize = prefs.getInt("ice_size", 300);

			isIce = prefs.getBoolean("ice_key", true);
			isMint = prefs.getBoolean("mint_key", true);

			moveIceString = prefs.getString("move_ice_key", "All sink");
			moveIce = chooseMovement(moveIceString);

			isFruits = prefs.getBoolean("fruits_key", true);
			isBattery = prefs.getBoolean("battery", false);
			doubleTapSetup = prefs.getBoolean("double_tap_setup", true);
			fruitKey = prefs.getInt("f_key", 0);

			moveFruitString = prefs.getString("move_fruit_key",
					"All sink");
			moveFruit = chooseMovement(moveFruitString);

			// Sensors follow the gyroscope option right away. onVisibilityChanged applies the same
			// rule again whenever the wallpaper becomes visible.
			isGyro = prefs.getBoolean("gyroscope", false);

			if (isGyro)
				enableSensors();
			else
				disableSensors();

			// Must come before the MySQLite construction, because fruitList is null until
			// chooseTheme first obtains it.
			chooseTheme(backIndex);

			dbHelper = new MySQLite(getBaseContext(), fruitList.length());
			if (mPrefs.contains("first_run"))
				firstRun = mPrefs.getBoolean("first_run", false);
			else
				firstRun = mPrefs.getBoolean("first_run", true);

			// Holds 1-based fruit numbers; initFruits subtracts 1 to index fruitList. On a first
			// run with nothing stored, it defaults to fruit 1 (item 0). If nothing is stored and
			// it is not the first run, it stays null and initObjects sets fruits to null.
			selectedFruits = dbHelper.getSelected();
			if (selectedFruits != null) {
				for (int i = 0; i <= selectedFruits.length - 1; i++) {
					Log.i("selectedFruits[" + Integer.toString(i) + "]",
							Integer.toString(selectedFruits[i]));
				}
			} else if (firstRun) {
				selectedFruits = new int[1];
				selectedFruits[0] = 1;
			}

			initObjects();
		}

		/**
		 * Maps a Surface rotation constant to degrees, so ROTATION_270 gives 270. Any other value
		 * gives 0.
		 */
		public int getRotationAngle(int scrRot) {

			int rotAngle = 0;

			switch (scrRot) {
			case Surface.ROTATION_0:
				rotAngle = 0;
				break;
			case Surface.ROTATION_90:
				rotAngle = 90;
				break;
			case Surface.ROTATION_180:
				rotAngle = 180;
				break;
			case Surface.ROTATION_270:
				rotAngle = 270;
				break;
			}

			return rotAngle;
		}

		/**
		 * Returns 0, 1 or 2 for the three movement strings. Any other string gives -1, which
		 * matches none of the branches in the init methods, so movDirect keeps whatever value the
		 * object was constructed with.
		 */
		public int chooseMovement(String moveKey) {
			int moveDir = -1;
			if (moveKey.equalsIgnoreCase("All sink")) {
				moveDir = 0;
			} else if (moveKey.equalsIgnoreCase("All sink then float")) {
				moveDir = 1;
			} else if (moveKey.equalsIgnoreCase("Some sink, some float")) {
				moveDir = 2;
			}
			return moveDir;
		}

		/**
		 * Sets the bubble counts and the fizzy flag for the three known strings. "Notaerated"
		 * keeps the counts but sets isFizzy false, so animate skips every bubble and dot layer.
		 */
		public void chooseFizzy() {
			// choose fizziness
			if (fizzy.equalsIgnoreCase("Stronglyaerated")) {
				glBubNumber = 15;
				oxiBubNumber = 400;
				objBubNumber = 45;
				isFizzy = true;
			} else if (fizzy.equalsIgnoreCase("Poorlyaerated")) {
				glBubNumber = 7;
				oxiBubNumber = 200;
				objBubNumber = 20;
				isFizzy = true;
			} else if (fizzy.equalsIgnoreCase("Notaerated")) {
				glBubNumber = 7;
				oxiBubNumber = 200;
				objBubNumber = 10;
				isFizzy = false;
			}
		}

		/**
		 * Loads the bubble bitmaps, the themed ice list and the light colors for the index, then
		 * swaps in new fruit and mint lists. If the index is outside Theme.COLOR_THEME, the first
		 * line throws before anything else changes.
		 */
		public void chooseTheme(int index) {

			colors = Theme.COLOR_THEME[index];
			// Keeps the outgoing ice list so it can be recycled after the switch has replaced it.
			TypedArray oldIceList = iceList;
			switch (index) {
			case 0:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_red);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_red);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_red);
				iceList = getResources().obtainTypedArray(R.array.redice);
				lightColors = Theme.Red;
				break;
			case 1:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_blackberry);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blackberry);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_blackberry);
				iceList = getResources().obtainTypedArray(R.array.blackbarryice);
				lightColors = Theme.Orange;
				break;
			case 2:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_crimson);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_crimson);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_crimson);
				iceList = getResources().obtainTypedArray(R.array.crimsonice);
				lightColors = Theme.Blue;
				break;
			case 3:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_violet);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_violet);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_violet);
				iceList = getResources().obtainTypedArray(R.array.violetice);
				lightColors = Theme.Violet;
				break;
			case 4:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_blue);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blue);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_blue);
				iceList = getResources().obtainTypedArray(R.array.blueice);
				lightColors = Theme.Orange;
				break;
			case 5:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_blue);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blue);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_blue);
				iceList = getResources().obtainTypedArray(R.array.blueice);
				lightColors = Theme.Orange;
				break;
			case 6:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_mix);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_mix);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_mix);
				iceList = getResources().obtainTypedArray(R.array.mixice);
				lightColors = Theme.Blue;
				break;
			case 7:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_green);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_green);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_green);
				iceList = getResources().obtainTypedArray(R.array.greenice);
				lightColors = Theme.Green;
				break;
			case 8:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_yellowgreen);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_yellowgreen);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_yellowgreen);
				iceList = getResources().obtainTypedArray(R.array.yellowgreenice);
				lightColors = Theme.Green;
				break;
			case 9:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_yellow);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_yellow);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_yellow);
				iceList = getResources().obtainTypedArray(R.array.yellowice);
				lightColors = Theme.Red;
				break;
			case 10:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_orange);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_orange);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_orange);
				iceList = getResources().obtainTypedArray(R.array.orangeice);
				lightColors = Theme.Orange;
				break;
			case 11:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_black);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_black);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_black);
				iceList = getResources().obtainTypedArray(R.array.blackice);
				lightColors = Theme.Orange;
				break;
			case 12:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_black);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_black);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_black);
				iceList = getResources().obtainTypedArray(R.array.blackice);
				lightColors = Theme.Orange;
				break;
			case 13:
				bubImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.bubble_white);
				glBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_white);
				glBlurBubbleImg = BitmapFactory.decodeResource(getResources(),
						R.drawable.gl_bub_blur_white);
				iceList = getResources().obtainTypedArray(R.array.whiteice);
				lightColors = Theme.Orange;
				break;

			default:
				break;
			}

			// The previous theme's lists are recycled once this theme has obtained its own.
			if (fruitList != null) {
				fruitList.recycle();
				mintList.recycle();
				// In the default branch iceList is not replaced, and this identity check keeps the
				// list still in use from being recycled.
				if (oldIceList != iceList)
					oldIceList.recycle();
			}

			// These two lists do not depend on the theme, but they are obtained again because the
			// old ones were just recycled.
			fruitList = getResources().obtainTypedArray(R.array.fruit);
			mintList = getResources().obtainTypedArray(R.array.mint);

		}

		/**
		 * Builds the sharp and the blurred glass bubbles, glBubNumber of each. The sharp ones
		 * start anywhere in a band four screens tall and the blurred ones in three. animate moves
		 * each back into the first screen height once it rises past -6 or -3 screen heights
		 * respectively.
		 */
		public void initGlassBubbles() {

			glBubbles = new Bubble[glBubNumber];
			for (int i = 0; i < glBubbles.length; i++) {
				int x = math.rndRange(0, screen_width);
				int y = math.rndRange(0, screen_height * 4);
				int radius = math.rndRange(4, 50);
				int speedFactor = math.rndRange(1, 5);
				int speed = (int) (.00001f * speedFactor);
				float visc = .001f;

				glBubbles[i] = new Bubble(glBubbleImg, x, y, radius, speed, visc);
			}

			glBlurBubbles = new Bubble[glBubNumber];
			for (int i = 0; i < glBlurBubbles.length; i++) {
				int x = math.rndRange(0, screen_width);
				int y = math.rndRange(0, screen_height * 3);
				int radius = math.rndRange(4, 40);
				int speedFactor = math.rndRange(1, 3);
				int speed = (int) (.00001f * speedFactor);
				float visc = .001f;

				glBlurBubbles[i] = new Bubble(glBlurBubbleImg, x, y, radius, speed,
						visc);
			}
		}

		/**
		 * Places oxiBubNumber white dots in one narrow column between minX and maxX, starting one
		 * to three screen heights down, with alpha from 100 to 255. Speed is drawn from 2 to 5
		 * times maxSpeed, so a maxSpeed of 10 gives 20 to 50.
		 */
		public void initOxiBubbles(float minX, float maxX) {

			oxiBubbles = new Dot[oxiBubNumber];
			for (int i = 0; i < oxiBubbles.length; i++) {
				float x = math.rndRange((int) minX, (int) maxX);
				float y = math.rndRange(screen_height, screen_height * 3);
				float speed = math.rndRange(maxSpeed * 2, maxSpeed * 5);
				float size = math.rndRange(1, 3);

				int color = Color.WHITE;

				int alpha = math.rndRange(100, 255);
				oxiBubbles[i] = new Dot(x, y, speed, size, color, alpha);
			}

		}

		/**
		 * Spreads the second dot set across the full width, starting two to three screen heights
		 * down, opaque in colors[2]. Speed is drawn from maxSpeed to 2 × maxSpeed, which is slower
		 * than the column dots.
		 */
		public void initOxiBubbles1() {

			oxiBubbles1 = new Dot[oxiBubNumber];
			for (int i = 0; i < oxiBubbles1.length; i++) {
				float x = math.rndRange(0, screen_width);
				float y = math.rndRange(screen_height * 2, screen_height * 3);
				float speed = math.rndRange(maxSpeed, maxSpeed * 2);
				float size = math.rndRange(1, 4);

				int color = colors[2];
				int alpha = 0xFF;

				oxiBubbles1[i] = new Dot(x, y, speed, size, color, alpha);
			}

		}

		/**
		 * Builds both gradient paints and renders them once into the background bitmap, so animate
		 * only has to copy that bitmap each frame. The paint objects are reused across calls, but
		 * background and txtPaint are created anew each time.
		 */
		public void initPaints() {
			if (frontPaint == null) {
				frontPaint = new Paint();
			}

			frontPaint.setDither(true);
			frontPaint.setAntiAlias(true);
			alpha2 = 200;

			// The radius is the larger screen side. On 1080×1920 the center is (540, 1680) and the
			// farthest corner is about 1765 px away, under the 1920 radius, so the whole screen
			// lies inside the gradient.
			if (screen_width > screen_height)
				paintRadius = screen_width;
			else
				paintRadius = screen_height;

			paintX = screen_width / 2;
			paintY = (screen_height * 7) / 8;
			frontPaint.setAlpha(alpha2);

			// Backlight-only fades the edge toward colors[0]; otherwise it fades toward colors[3].
			if (onlyBacklight) {
				frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius,
						colors[2], colors[0], TileMode.CLAMP));
			} else
				frontPaint.setShader(new RadialGradient(paintX, paintY, paintRadius,
						colors[2], colors[3], TileMode.CLAMP));

			if (centerPaint == null) {
				centerPaint = new Paint();
			}

			centerPaint.setDither(true);
			centerPaint.setAntiAlias(true);
			centerPaint.setAlpha(255);

			// A horizontal band: colors[0] at both edges, colors[2] at 35% and 65%, and colors[1]
			// in the middle. At a width of 1080 the stops fall at 0, 378, 540, 702 and 1080 px.
			int[] b_colors = { colors[0], colors[2], colors[1], colors[2],
					colors[0] };
			float[] positions = { 0f, 0.35f, 0.5f, 0.65f, 1.0f };// for LinearGradient

			centerPaint.setShader(new LinearGradient(0, 0, screen_width, 0,
					b_colors, positions, TileMode.CLAMP));

			txtPaint = new Paint();
			txtPaint.setColor(Color.WHITE);
			txtPaint.setTextSize(20);

			// ------------ prepare a background -----------------
			background = Bitmap.createBitmap(screen_width, screen_height,
					Config.ARGB_4444);
			// centerPaint is drawn first, and frontPaint at alpha 200 goes on top of it, so the
			// radial gradient tints the horizontal band.
			Canvas c = new Canvas(background);
			c.drawRect(0, 0, screen_width, screen_height, centerPaint);
			c.drawRect(0, 0, screen_width, screen_height, frontPaint);
		}

		/**
		 * Builds maxObjects / 2 mint objects, so 8 gives 4. Each one's size comes from the ice
		 * size setting, between 50 below it and the setting itself. Each starts up to three screen
		 * heights above the top, and the direct argument alternates +1 and -1 by index parity.
		 */
		public void initMint() {

			mint = new com.landalin.objects.Object[maxObjects / 2];
			for (int i = 0; i < mint.length; i++) {

				int size = math.rndRange(maxIceSize - 50, maxIceSize);
				int x = math.rndRange(0, screen_width - size / 2);
				int y = math.rndRange(0, screen_height * 3) * -1;

				// The fallback keeps every speed positive by using 5 whenever the random draw is
				// not above 0.
				float speed = math.rndRange(5, maxSpeed);

				if (speed <= 0)
					speed = 5;

				int direct;
				if ((i % 2) == 0) {
					direct = 1;
				} else {
					direct = -1;
				}

				int imgIndex = math.rndRange(0, mintList.length() - 1);
				Drawable d = mintList.getDrawable(imgIndex);
				// The cast requires every entry of the array to be a BitmapDrawable; any other
				// drawable throws ClassCastException.
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();

				mint[i] = new com.landalin.objects.Object(bmp, brightness + .1f, x, y,
						size, speed, direct, bubImg, objBubNumber);

				mint[i].setScreenSize(screen_width, screen_height);
				// Mode 0: all use DOWN. Mode 1: all use DOWN_UP and restart closer, between one
				// image height and half a screen above the top. Mode 2: even indexes behave as
				// mode 1, odd ones as mode 0.
				if (moveIce == 0)
					mint[i].movDirect = com.landalin.objects.Object.DOWN;
				else if (moveIce == 1) {
					mint[i].movDirect = com.landalin.objects.Object.DOWN_UP;
					y = math.rndRange(mint[i].img.getHeight(), screen_height / 2)
							* -1;
					mint[i].setY(y);
				} else if (moveIce == 2) {
					if ((i % 2) == 0) {
						mint[i].movDirect = com.landalin.objects.Object.DOWN_UP;
						y = math.rndRange(mint[i].img.getHeight(),
								screen_height / 2) * -1;
						mint[i].setY(y);
					} else
						mint[i].movDirect = com.landalin.objects.Object.DOWN;
				}
			}

		}

		/**
		 * Same construction as initMint, except the images come from the theme's iceList. Ice and
		 * mint share the moveIce setting.
		 */
		public void initIce() {

			ice = new com.landalin.objects.Object[maxObjects / 2];
			for (int i = 0; i < ice.length; i++) {

				int size = math.rndRange(maxIceSize - 50, maxIceSize);
				int x = math.rndRange(0, screen_width - size / 2);
				int y = math.rndRange(0, screen_height * 3) * -1;

				float speed = math.rndRange(5, maxSpeed);

				if (speed <= 0)
					speed = 5;

				int direct;
				if ((i % 2) == 0) {
					direct = 1;
				} else {
					direct = -1;
				}

				int imgIndex = math.rndRange(0, iceList.length() - 1);
				Drawable d = iceList.getDrawable(imgIndex);
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();

				ice[i] = new com.landalin.objects.Object(bmp, brightness + .1f, x, y,
						size, speed, direct, bubImg, objBubNumber);

				ice[i].setScreenSize(screen_width, screen_height);
				if (moveIce == 0)
					ice[i].movDirect = com.landalin.objects.Object.DOWN;
				else if (moveIce == 1) {
					ice[i].movDirect = com.landalin.objects.Object.DOWN_UP;
					y = math.rndRange(ice[i].img.getHeight(), screen_height / 2)
							* -1;
					ice[i].setY(y);
				} else if (moveIce == 2) {
					if ((i % 2) == 0) {
						ice[i].movDirect = com.landalin.objects.Object.DOWN_UP;
						y = math.rndRange(ice[i].img.getHeight(),
								screen_height / 2) * -1;
						ice[i].setY(y);
					} else
						ice[i].movDirect = com.landalin.objects.Object.DOWN;
				}
			}
		}

		int[] selectedFruits;

		int[] lightColors;
		int fruitKey;

		/**
		 * Picks a random fruit from selectedFruits for each slot. A stored number of 3, for
		 * example, loads fruitList item 2.
		 */
		private void initFruits() {

			fruits = new com.landalin.objects.Object[maxObjects / 2];
			for (int i = 0; i < fruits.length; i++) {

				int size = math.rndRange(maxFruitSize - 50, maxFruitSize);
				int x = math.rndRange(0, screen_width - size / 2);
				int y = math.rndRange(0, screen_height * 3) * -1;

				float speed = math.rndRange(5, maxSpeed);

				if (speed <= 0)
					speed = 5;

				int direct;
				if ((i % 2) == 0) {
					direct = 1;
				} else {
					direct = -1;
				}

				Drawable d = null;

				int tmpFruit = math.rndRange(0, selectedFruits.length - 1);

				d = fruitList.getDrawable(selectedFruits[tmpFruit] - 1);
				float br = brightness;

				// In backlight-only mode, when a dark list is loaded, the same fruit comes from it
				// at brightness 1.1 instead of the dimmed 0.2.
				if (onlyBacklight) {
					if (darkFruitList != null) {
						d = darkFruitList.getDrawable(selectedFruits[tmpFruit] - 1);
						br = 1.1f;
					}
				}
				Bitmap bmp = ((BitmapDrawable) d).getBitmap();

				fruits[i] = new com.landalin.objects.Object(bmp, br, x, y, size,
						speed, direct, bubImg, objBubNumber);

				fruits[i].setScreenSize(screen_width, screen_height);
				if (moveFruit == 0)
					fruits[i].movDirect = com.landalin.objects.Object.DOWN;
				else if (moveFruit == 1) {
					fruits[i].movDirect = com.landalin.objects.Object.DOWN_UP;
					y = math.rndRange(fruits[i].img.getHeight(), screen_height / 2)
							* -1;
					fruits[i].setY(y);
				} else if (moveFruit == 2) {
					if ((i % 2) == 0) {
						fruits[i].movDirect = com.landalin.objects.Object.DOWN_UP;
						y = math.rndRange(fruits[i].img.getHeight(),
								screen_height / 2) * -1;
						fruits[i].setY(y);
					} else
						fruits[i].movDirect = com.landalin.objects.Object.DOWN;
				}
			}
		}

		// This method create & reset all objects
		// (bubbles, dots, ice, fruits) with all params
		// & locations.
		public void initObjects() {
			System.gc();
			// Paints come first so the background matches the current theme and size. chooseFizzy
			// must run before the bubble arrays, because it sets their counts.
			initPaints();
			chooseFizzy();

			if (selectedFruits != null)
				initFruits();
			else
				fruits = null;

			// Built whatever isIce says; animate checks isIce before drawing.
			initIce();

			// When isMint is false, mint keeps its earlier array or stays null. animate touches
			// mint only while isMint is true, and every preference change rebuilds it whenever
			// isMint is true.
			if (isMint) {
				initMint();
			}
			// The column is a tenth of the width and keeps at least 20 px from each edge. A width
			// of 1080 gives a range of 108, minX in 20 to 952, and maxX = minX + 108.
			int range = screen_width / 10;
			int minX = math.rndRange(20, screen_width - range - 20);
			int maxX = minX + range;

			initOxiBubbles(minX, maxX);
			initOxiBubbles1();
			initGlassBubbles();
		}

		@Override
		public void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
			// Requests a 32-bit surface and enables touch events so onTouchEvent receives taps.
			surfaceHolder.setFormat(PixelFormat.RGBA_8888);
			setTouchEventsEnabled(true);

			batteryReceiver = new BroadcastReceiver() {
				@Override
				public void onReceive(Context context, Intent intent) {
					level = intent.getIntExtra("level", -1);
					scale = intent.getIntExtra("scale", -1);
					temp = intent.getIntExtra("temperature", -1);
					voltage = intent.getIntExtra("voltage", -1);
				}
			};
			// ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
			// battery state soon after it registers.
			IntentFilter bfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
			registerReceiver(batteryReceiver, bfilter);

		}

		/**
		 * Cancels the pending frame, stops sensors and unregisters the receiver and the preference
		 * listener before releasing the three TypedArrays.
		 */
		@Override
		public void onDestroy() {
			super.onDestroy();
			mHandler.removeCallbacks(mDraw);
			disableSensors();
			unregisterReceiver(batteryReceiver);
			mPrefs.unregisterOnSharedPreferenceChangeListener(this);

			iceList.recycle();
			fruitList.recycle();
			mintList.recycle();
		}

		/**
		 * Starts the frame loop when the wallpaper is shown, and cancels it and stops sensors when
		 * it is hidden.
		 */
		@Override
		public void onVisibilityChanged(boolean visible) {
			mVisible = visible;
			if (visible) {
				mHandler.postDelayed(mDraw, 1000 / frameRate);
				if (isGyro)
					enableSensors();
				else
					disableSensors();
			} else {
				mHandler.removeCallbacks(mDraw);
				disableSensors();
			}
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			super.onSurfaceChanged(holder, format, width, height);
			// A new size rebuilds every object and the background, so positions and gradients fit
			// the surface.
			screen_width = width;
			screen_height = height;
			initObjects();
			// draw something
			mHandler.postDelayed(mDraw, 1000 / frameRate);
		}

		@Override
		public void onSurfaceCreated(SurfaceHolder holder) {
			super.onSurfaceCreated(holder);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder) {
			super.onSurfaceDestroyed(holder);
			// With mVisible false, drawFrame does not post again, so the frame posted here is the
			// last in the loop.
			mVisible = false;
			mHandler.postDelayed(mDraw, 1000 / frameRate);
			disableSensors();

		}

		/**
		 * Offsets are not used. A home-screen scroll only asks for an extra frame, and drawFrame
		 * collapses any duplicate posts.
		 */
		@Override
		public void onOffsetsChanged(float xOffset, float yOffset, float xStep,
				float yStep, int xPixels, int yPixels) {
			// draw something
			mHandler.postDelayed(mDraw, 1000 / frameRate);
		}

		@Override
		public void onTouchEvent(MotionEvent event) {

			int eventaction = event.getAction();

			switch (eventaction) {
			case MotionEvent.ACTION_DOWN:
				if (doubleTapSetup) {
					// a second tap within 300 ms opens the settings
					if (firstTouch && System.currentTimeMillis() - time <= 300) {
						Intent dialogIntent = new Intent(getBaseContext(),
								WallpaperSettings.class);
						dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(dialogIntent);

						// Cleared so that a third tap starts a new pair instead of reopening the
						// settings.
						firstTouch = false;
						break;
					}
					firstTouch = true;
					time = System.currentTimeMillis();

					Log.e("** SINGLE  TAP**", " First Tap time  " + time);
				}
				break;

			default:
				break;

			}

			super.onTouchEvent(event);
		}

		/**
		 * Only orientation events change state; the accelerometer branch does nothing.
		 */
		private final SensorEventListener mListener = new SensorEventListener() {

			public void onSensorChanged(final SensorEvent event) {

				final Sensor sensor = event.sensor;

				if (sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

				} else if (sensor.getType() == Sensor.TYPE_ORIENTATION) {
					orientation = event.values;

					// Portrait uses values[2] and landscape uses values[1], converted to radians
					// and negated. A reading of 30° gives an xz_angle of about -0.524.
					if (screen_height > screen_width)
						xz_angle = -Math.toRadians(orientation[2]);
					else
						xz_angle = -Math.toRadians(orientation[1]);

					// Zeroes the tilt for any event that arrives after the gyroscope option has
					// been turned off.
					if (!isGyro)
						xz_angle = 0;
				}

			}

			public void onAccuracyChanged(Sensor sensor, int accuracy) {

			}
		};

		/*
		 * Draw one frame of the animation. This method gets called repeatedly by
		 * posting a delayed Runnable.
		 */
		void drawFrame() {
			final SurfaceHolder holder = getSurfaceHolder();

			Canvas c = null;
			try {
				// lockCanvas can return null while the surface is not ready. The frame is then
				// skipped, but rescheduling below still happens.
				c = holder.lockCanvas();
				if (c != null) {
					animate(c);
				}
			} finally {
				// Unlocking sits in the finally block so the canvas is released even if animate
				// throws.
				if (c != null) {
					try {
						holder.unlockCanvasAndPost(c);
					} catch (IllegalArgumentException iae) {
						// Catch if surface melted and
						// cannot unlock.
					}
				}
			}

			// Clears any frames posted elsewhere, for example by onOffsetsChanged, so that only
			// one frame is ever pending.
			mHandler.removeCallbacks(mDraw);
			if (mVisible) {
				mHandler.postDelayed(mDraw, 1000 / frameRate);
			}
		}

		/**
		 * Paints in back-to-front order: background, blurred glass bubbles, fruits, ice, mint,
		 * then both dot sets and the sharp glass bubbles. Later layers cover earlier ones.
		 */
		private void animate(Canvas canvas) {

			canvas.save();
			canvas.drawBitmap(background, 0, 0, null);

			if (isFizzy) {
				for (Bubble gb : glBlurBubbles) {
					gb.MoveAngleBoost(xz_angle, tiltFactor);
					gb.Draw(canvas);

					// A blurred bubble that has risen three screen heights above the top is moved
					// back into the first screen height with its speed set to 0.
					if (gb.Y <= -screen_height * 3)
					{
						float x = math.rndRange(0, screen_width);
						float y = math.rndRange(0, screen_height);

						gb.setXY(x, y);
						gb.speed = 0f;
					}
				}

			}

			if (isFruits && fruits != null) {
				for (com.landalin.objects.Object f : fruits) {
					// Spin grows by speed × 0.1 each frame, so a fruit with speed 10 turns 1 unit
					// per frame. Ice and mint use 0.05.
					f.angle += f.speed * .1f;
					f.Rotate(canvas, f.angle);
					f.Movement(xz_angle, tiltFactor);

					// Once an object falls more than its image height below the bottom, it
					// respawns at a random x one screen height above the top. With a height of
					// 1920 and a 300 px image, it respawns after passing Y = 2220 and goes to Y =
					// -1920.
					if (f.Y > screen_height + f.img.getHeight()) {
						float x = math.rndRange(0, screen_width);
						f.setXY(x, -screen_height);
					}
				}
			}

			if (isIce) {
				for (com.landalin.objects.Object i : ice) {
					i.angle += i.speed * .05f;
					i.Rotate(canvas, i.angle);
					i.Movement(xz_angle, tiltFactor);

					if (i.Y > screen_height + i.img.getHeight()) {
						float x = math.rndRange(0, screen_width);
						i.setXY(x, -screen_height);
					}
				}
			}

			if (isMint) {
				for (com.landalin.objects.Object i : mint) {
					i.angle += i.speed * .05f;
					i.Rotate(canvas, i.angle);
					i.Movement(xz_angle, tiltFactor);

					if (i.Y > screen_height + i.img.getHeight()) {
						float x = math.rndRange(0, screen_width);
						i.setXY(x, -screen_height);
					}
				}
			}

			if (isFizzy) {
				// The dots have no wrap check here.
				for (Dot o : oxiBubbles) {
					o.MoveAngle(xz_angle, tiltFactor);
					o.Draw(canvas);
				}

				for (Dot o : oxiBubbles1) {
					o.MoveAngle(xz_angle, tiltFactor);
					o.Draw(canvas);
				}

				for (Bubble gb : glBubbles) {

					gb.MoveAngleBoost(xz_angle, tiltFactor);
					gb.Draw(canvas);

					// Sharp bubbles wrap only after six screen heights, twice the limit used for
					// the blurred ones.
					if (gb.Y <= -screen_height * 6)
					{
						float x = math.rndRange(0, screen_width);
						float y = math.rndRange(0, screen_height);

						gb.setXY(x, y);
						gb.speed = 0f;
					}
				}
			}
			// Pairs with the save at the start of animate.
			canvas.restore();
		}

		void drawTouchPoint(Canvas c) {
		}
	}
}
