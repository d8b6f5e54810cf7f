/*
 * Replaces three methods of the platform's base surface holder whenever a test names this shadow
 * in @Config. Wallpaper drawing can then run in the JVM and be checked through two static fields.
 */
package com.landalin;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric has no wallpaper surface, so the engine's holder locks a null canvas. This shadow
 * gives it a Canvas on {@link #frame} instead and counts the frames the engine posts. With no
 * window behind the engine, a format change has nothing to update.
 */
@Implements(className = "com.android.internal.view.BaseSurfaceHolder")
public class ShadowWallpaperSurface {
	/**
	 * Static, so one bitmap and one count serve every holder. Tests set frame and reset posted
	 * before each engine starts.
	 */
	public static Bitmap frame;
	public static int posted;

	@Implementation
	protected void setFormat(int format) {
	}

	@Implementation
	protected Canvas lockCanvas() {
		// The canvas draws straight into frame, so its pixels can be read after any post.
		return frame == null ? null : new Canvas(frame);
	}

	@Implementation
	protected void unlockCanvasAndPost(Canvas canvas) {
		// Only counts; the pixels are already in frame.
		posted++;
	}
}
