/*
 * Renders clocks into 400 x 200 bitmaps under native graphics and demands pixel-exact matches with
 * references drawn straight onto a Canvas. Text clocks are checked against white 40 px centred
 * text of the time. The digit clock is checked one character at a time against its drawables
 * scaled to 20 x 30.
 */
package com.landalin.clocks;

import static org.junit.Assert.*;
import static org.robolectric.RuntimeEnvironment.getApplication;

import android.content.res.Resources;
import android.graphics.*;
import android.os.SystemClock;
import com.landalin.utilities.Time;
import java.time.*;
import java.util.function.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ClocksTest {
	static Bitmap bmp() {
		return Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
	}

	// d draws now's text (read before or after) in white 40 px, centred at x on baseline y.
	static void assertDraws(Consumer<Canvas> d, Supplier<String> now, float x, float y) {
		String t0 = now.get();
		Bitmap b = bmp();
		d.accept(new Canvas(b));
		Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
		p.setTextSize(40);
		p.setColor(Color.WHITE);
		p.setTextAlign(Paint.Align.CENTER);
		boolean ok = false;
		// sameAs needs every pixel to be equal, so the draw passes if it matches either reading of
		// the time.
		for (String t : new String[] { t0, now.get() }) {
			Bitmap r = bmp();
			new Canvas(r).drawText(t, x, y, p);
			ok |= b.sameAs(r);
		}
		assertTrue(t0, ok);
	}

	static Clock clock() {
		Clock c = new Clock(Typeface.DEFAULT, 40, Color.WHITE);
		c.setDimens(new PointF(.5f, .5f), new Point(400, 200));
		return c;
	}

	@Test
	public void clocksDrawTheCurrentTime() {
		Paint p = new Paint();
		p.setTextSize(40);
		// ascent is negative and descent positive, so this baseline puts the text's vertical
		// middle on y = 100.
		float y = 100 - (p.ascent() + p.descent()) / 2;
		Clock c = clock();
		assertDraws(c::Draw, Time::getCurrentTime, 200, y);
		// This shifts the centre from 200, 100 to 230, 80, so the relative centre becomes 230 /
		// 400 = .575 and 80 / 200 = .4.
		c.Move(30, -20);
		assertDraws(c::Draw, Time::getCurrentTime, 230, y - 20);
		assertEquals(230 / 400f, c.getRelCenter().x, 1e-5);
		assertEquals(80 / 200f, c.getRelCenter().y, 1e-5);
		c.setTime12Format(true);
		assertDraws(c::Draw, () -> Time.getTime12(System.currentTimeMillis()), 230, y - 20);
		c.setPosAndSize();
		Bitmap b = bmp();
		c.Draw(new Canvas(b));
		assertEquals(0xFFFF00FF, b.getPixel(230, (int) (y - 20)));
		// Here 150, 80 are the centre and the baseline themselves, with no offset for ascent.
		DigitalClock d = new DigitalClock(getApplication(), 150, 80, 40, Color.WHITE, 255, 0);
		assertDraws(d::Draw, Time::getCurrentTime, 150, 80);
	}

	@Test
	public void inSideHitsTheTextOnly() {
		Clock c = clock();
		c.Draw(new Canvas(bmp()));
		// After one draw centred at 200, 100, points 10 px off centre hit, while y 80 or 117 and x
		// 135 or 265 miss.
		assertTrue(c.inSide(190, 90) && c.inSide(210, 110));
		assertFalse(c.inSide(200, 80) || c.inSide(200, 117) || c.inSide(135, 100) || c.inSide(265, 100));
		c.Move(100, 0);
		assertTrue(c.inSide(300, 100));
		assertFalse(c.inSide(200, 100));
	}

	/**
	 * Character i is cropped at x = 10 + 20 i, y = 5, size 20 x 30. ':' maps to the drawable dvoet
	 * and a digit to l plus that digit, so i = 2 reads x 50 to 70.
	 */
	static void assertShows(com.landalin.objects.Clock c, String s) {
		Bitmap b = bmp();
		c.Draw(new Canvas(b));
		Resources res = getApplication().getResources();
		for (int i = 0; i < 5; i++) {
			char ch = s.charAt(i);
			Bitmap pic = BitmapFactory.decodeResource(res,
					res.getIdentifier(ch == ':' ? "dvoet" : "l" + ch, "drawable", "com.landalin.juices"));
			assertTrue(s + i, Bitmap.createBitmap(b, 10 + 20 * i, 5, 20, 30)
					.sameAs(Bitmap.createScaledBitmap(pic, 20, 30, false)));
		}
	}

	static com.landalin.objects.Clock digits() {
		return new com.landalin.objects.Clock("", getApplication(), 10, 5, 20, 30, 255);
	}

	// android.text.format.Time reads Robolectric's clock, still unless set.
	@Test
	public void digitClockFollowsTheMinute() {
		long t = LocalDateTime.of(2024, 5, 6, 12, 34, 10).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		SystemClock.setCurrentTimeMillis(t);
		var c = digits();
		assertShows(c, "12:34");
		// The set text holds while the minute stays 12:34, so 30 s later it still shows. At 60 s
		// the minute turns and the real time 12:35 returns.
		c.setBitmapTime("00:00");
		SystemClock.setCurrentTimeMillis(t + 30000);
		assertShows(c, "00:00");
		SystemClock.setCurrentTimeMillis(t + 60000);
		assertShows(c, "12:35");
	}

	@Test
	public void digitPicturesFollowTheCharacters() {
		var c = digits();
		for (String s : new String[] { "01:23", "45:67", "89:09" }) {
			c.setBitmapTime(s);
			assertShows(c, s);
		}
	}
}
