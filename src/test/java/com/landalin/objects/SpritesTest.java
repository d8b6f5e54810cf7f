/*
 * Drives the sprite classes and the Time formatters through single steps and checks the results.
 * Movement is checked as numbers after a known count of calls, drawing as pixels in small
 * native-mode bitmaps, and clicks as the returned id.
 */
package com.landalin.objects;

import static org.junit.Assert.*;

import android.graphics.*;
import com.landalin.utilities.Time;
import java.time.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SpritesTest {
	static Bitmap bmp(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		return b;
	}

	static Object sprite(int size, float speed, Bitmap bubble) {
		Object o = new Object(bmp(size, size, Color.RED), 50, 50, size, speed, 1, bubble, 5);
		o.setScreenSize(200, 400);
		return o;
	}

	@Test
	public void spritesSinkFloatAndRotate() {
		Object o = sprite(80, 2, bmp(4, 4, Color.BLUE));
		// With speed 2 the two calls together take Y from 50 to 54.
		o.MoveDown(0, 1);
		o.MoveAngle(0, 1);
		assertEquals(54, o.Y, 1e-4);
		Bitmap b = bmp(200, 200, 0);
		o.Rotate(new Canvas(b), 45);
		assertNotEquals(0, b.getPixel(90, 45));
		assertNotEquals(Color.RED, b.getPixel(51, 55));
		int[] px = new int[40000];
		b.getPixels(px, 0, 200, 0, 0, 200, 200);
		assertTrue(java.util.Arrays.stream(px).anyMatch(v -> v == Color.BLUE));
		Object f = sprite(20, 2, null);
		// 1000 steps carry a 20 px sprite past y 550, below the 400 px screen, and 800 more bring
		// it back to within 5 of its start.
		for (int i = 0; i < 1000; i++) f.MoveDownUp(0, 1);
		assertTrue(f.Y > 550);
		for (int i = 1000; i < 1800; i++) f.MoveDownUp(0, 1);
		assertEquals(50, f.Y, 5);
	}

	@Test
	public void bubblesAndDotsMove() {
		// A bubble of speed 3 rises: Y goes from 100 to 97.
		Bubble bu = new Bubble(bmp(4, 4, Color.BLUE), 10, 100, 4, 3);
		bu.MoveAngle(0, 1);
		assertEquals(97, bu.Y, 1e-4);
		Dot d = new Dot(20, 30, 10, 6, Color.WHITE, 100), u = new Dot(20, 30, 10, 6, Color.WHITE, 100);
		// Both dots climb 10 a step from 30. At 0, MoveAngle next gives 30 again, while
		// MoveUp(100) gives 90.
		for (float y : new float[] { 20, 10, 0, 30 }) {
			d.MoveAngle(0, 1);
			u.MoveUp(100);
			assertEquals(y, d.center_y, 1e-4);
			assertEquals(y == 30 ? 90 : y, u.center_y, 1e-4);
		}
		// Ten Expanse calls shrink the dot to size 0, and the eleventh restores 10.
		for (int i = 0; i < 10; i++) d.Expanse(50, 50);
		assertEquals(0, d.size, 0);
		d.Expanse(50, 50);
		assertEquals(10, d.size, 0);
	}

	@Test
	public void backCardDrawsWhereMoved() {
		BackCard c = new BackCard(100, 100, 80, 120, new int[] { 0xFF000040, Color.WHITE, 0xFF8080FF, 0xFF000080 });
		Bitmap a = bmp(400, 200, 0), b = bmp(400, 200, 0);
		c.Draw(new Canvas(a));
		// MoveToX(300) shifts the card 200 px right, so row 100 matches with x offset by 200.
		c.MoveToX(300);
		c.Draw(new Canvas(b));
		for (int x = 50; x < 150; x += 5)
			assertEquals(a.getPixel(x, 100), b.getPixel(x + 200, 100));
	}

	@Test
	public void timeFormats() {
		// getTime gives 24-hour time with seconds, and getTime12 a zero-padded 12-hour time with
		// AM or PM. getHMTime takes minutes and getHoursMinuties milliseconds, and neither pads
		// the hour.
		assertEquals("02:05", Time.getStrTime(125000L));
		assertEquals("03:07", Time.getStrTime(3, 7));
		assertEquals("1:30", Time.getHMTime(90));
		assertEquals("1:30", Time.getHoursMinuties(5400000L));
		long t = LocalDateTime.of(2024, 5, 6, 13, 5, 9).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli();
		assertEquals("13:05:09", Time.getTime(t));
		assertEquals("01:05 PM", Time.getTime12(t));
	}

	@Test
	public void moveDownUpRespawnsAfterLeavingASide() {
		Object o = sprite(20, 1, null);
		for (int i = 0; i < 50; i++) {
			o.setXY(100, 100);
			o.MoveDownUp(Math.PI / 2, 1);
			assertEquals(101, o.X, 1e-4);
			// Leaving the right edge at x 200 or the left at -20 must respawn the sprite at x 0 to
			// 200 and y -200 to -20, above the screen, on each of the 50 rounds.
			for (float x : new float[] { 200, -20 }) {
				o.setXY(x, 100);
				o.MoveDownUp(Math.signum(x) * Math.PI / 2, 1);
				assertTrue(o.X >= 0 && o.X <= 200 && o.Y >= -200 && o.Y <= -20);
			}
		}
	}

	@Test
	public void brightnessStepsUntilItsTarget() {
		for (float[] s : new float[][] { { 1, .5f }, { .5f, 1 } }) {
			Object o = new Object(bmp(4, 4, Color.GRAY), 0, 0, 4, 1, 1, null, 0);
			o.setBrightnessData(s[0], s[1], .25f);
			int p0 = o.img.getPixel(1, 1);
			o.animateBrightness();
			int p1 = o.img.getPixel(1, 1);
			assertNotEquals(p0, p1);
			for (int i = 0; i < 3; i++) {
				o.animateBrightness();
				assertEquals(p1, o.img.getPixel(1, 1));
			}
		}
	}

	@Test
	public void lightRisesAndBlinksEverySwitchTime() {
		for (int sw : new int[] { 1, 3 }) {
			Light l = new Light(5, 9, 6, 4, Color.WHITE, 255, 0, true, sw);
			l.MoveY();
			// The nth draw lights 5, 5 when n / sw is even. With sw = 3, draws 1 and 2 are lit, 3
			// to 5 dark, and 6 to 8 lit.
			for (int n = 1; n <= 4 * sw; n++) {
				Bitmap b = bmp(10, 10, 0);
				l.DrawAndSwitch(new Canvas(b));
				assertEquals(n / sw % 2 == 0, b.getPixel(5, 5) != 0);
			}
		}
	}

	@Test
	public void cardClickHitsOnlyTheCard() {
		Card c = new Card(50, 90, 60, 40, Color.WHITE, Color.BLACK, 2);
		c.setID(7);
		c.Move(50, 10);
		// Moved by 50, 10, the card spans x 70 to 130 and y 80 to 120. Its edges hit, and one
		// pixel beyond them returns -1.
		float[][] clicks = { { 100, 100, 7 }, { 70, 80, 7 }, { 130, 120, 7 }, { 69, 100, -1 }, { 131, 100, -1 },
				{ 100, 79, -1 }, { 100, 121, -1 } };
		for (float[] p : clicks)
			assertEquals((int) p[2], c.Click(p[0], p[1]));
	}
}
