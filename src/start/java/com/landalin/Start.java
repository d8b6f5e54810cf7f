/*
 * A single Robolectric test used as a demo run. It drives the live wallpaper engine through the
 * calls the system makes, lets the engine's frame loop run on the paused main looper, and saves
 * the last frame. It then opens the settings and app-list activities and saves what each window
 * draws. show and save share the PNG writing into target.
 */
package com.landalin;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;
import android.view.View;

import com.landalin.bin.JuicesListActivity;
import com.landalin.bin.WallpaperLive;
import com.landalin.bin.WallpaperSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start under Robolectric: does what Android does when the wallpaper is set and its
 * screens are opened, and writes what each shows to target/*.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWallpaperSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		WallpaperService.Engine engine = Robolectric.setupService(WallpaperLive.class).onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// The frame must exist before the surface is created, or lockCanvas returns null and
		// nothing is drawn.
		ShadowWallpaperSurface.frame = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
		// Same order as the system uses: create, surface created, surface sized, then visible,
		// which is when frames start being posted.
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, 1080, 1920);
		engine.onVisibilityChanged(true);
		// Advancing the paused main looper by 1.5 s runs every frame the engine schedules in that
		// time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		save(ShadowWallpaperSurface.frame, "wallpaper.png");
		System.out.println("wallpaper: " + ShadowWallpaperSurface.posted
				+ " frames drawn by the engine's own loop, the last in target/wallpaper.png");
		// Hiding and then destroying the engine stops its loop before the activities are opened.
		engine.onVisibilityChanged(false);
		engine.onDestroy();

		show(Robolectric.buildActivity(WallpaperSettings.class).setup().get(), "settings.png");
		System.out.println("settings: WallpaperSettings opened, target/settings.png");
		show(Robolectric.buildActivity(JuicesListActivity.class).setup().get(), "apps.png");
		System.out.println("apps: JuicesListActivity opened, target/apps.png");
	}

	static void show(Activity activity, String name) throws Exception {
		// Runs work posted during setup, so layout is done and the decor view has its size.
		shadowOf(Looper.getMainLooper()).idle();
		View decor = activity.getWindow().getDecorView();
		// An unmeasured decor view would have width 0, and createBitmap rejects a zero size.
		Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bmp));
		save(bmp, name);
	}

	static void save(Bitmap bmp, String name) throws Exception {
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			// PNG is lossless, so the quality argument has no effect.
			bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
