/*
 * Tests the card-row theme picker. The setup builds SelectBackActivity and takes its content view,
 * and the tests feed that view raw touch events and draw calls, reading card positions by
 * reflection. They cover a tap returning its theme index, dragging clamped at both ends, and a
 * fling that slows each frame and stops under a finger.
 */
package com.landalin.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landalin.utils.CardSelector;
import com.landalin.utils.Theme;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SelectBackActivityTest {
	Activity activity;
	View view;
	Canvas canvas;

	@Before
	public void open() {
		activity = Robolectric.buildActivity(SelectBackActivity.class).setup().get();
		view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Drawing into this off-screen canvas is what lets the fling test step the view frame by
		// frame.
		canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
	}

	float cardX(int i) {
		return ((CardSelector) ReflectionHelpers.getField(view, "cardSelector")).Get(i).center_x;
	}

	void touch(int action, long time, float x, float y) {
		// All events share down time 0; only the event time differs, and a fling's speed is
		// measured from it.
		view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, x, y, 0));
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, 0, x, y);
		// The up comes 50 ms later and 2 px away, so a small slip must still count as a tap.
		touch(MotionEvent.ACTION_UP, 50, x + 2, y);
	}

	@Test
	public void tapOnACardReturnsItsTheme() {
		float y = view.getHeight() / 2f;
		// Neither a gap between cards nor a point near the top edge picks a theme.
		tap((cardX(7) + cardX(8)) / 2, y); // in the gap between two cards
		tap(view.getWidth() / 2f, 2);
		assertFalse(activity.isFinishing());

		tap(view.getWidth() / 2f, y);
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
		// With nothing dragged, the centre card is row length / 2, which is 7 for 14 themes.
		assertEquals(Theme.COLOR_THEME.length / 2,
				shadowOf(activity).getResultIntent().getIntExtra("back_index", -1));
	}

	@Test
	public void dragMovesTheRowUntilAnEndCardReachesTheCentre() {
		float centre = view.getWidth() / 2f, y = view.getHeight() / 2f, x0 = cardX(0);
		touch(MotionEvent.ACTION_DOWN, 0, 100, y);
		touch(MotionEvent.ACTION_MOVE, 10, 130, y);
		// The row follows the finger one to one: 30 px right moves card 0 by 30.
		assertEquals(x0 + 30, cardX(0), 0);
		// A huge drag is clamped so card 0 stops on the screen centre and stays there on further
		// moves.
		touch(MotionEvent.ACTION_MOVE, 20, 5000, y);
		assertEquals(centre, cardX(0), 0);
		touch(MotionEvent.ACTION_MOVE, 30, 5200, y);
		assertEquals(centre, cardX(0), 0);
		touch(MotionEvent.ACTION_UP, 2000, 5200, y);

		touch(MotionEvent.ACTION_DOWN, 3000, 5000, y);
		// Dragging far left stops when the last card reaches the centre.
		touch(MotionEvent.ACTION_MOVE, 3010, -9000, y);
		assertEquals(centre, cardX(Theme.COLOR_THEME.length - 1), 0);
	}

	@Test
	public void flingGlidesSlowerEachFrameAndStops() {
		float y = view.getHeight() / 2f;
		// The finger moves 50 px left every 10 ms, about 5 px per ms, then lifts.
		touch(MotionEvent.ACTION_DOWN, 0, 300, y);
		touch(MotionEvent.ACTION_MOVE, 10, 250, y);
		touch(MotionEvent.ACTION_MOVE, 20, 200, y);
		touch(MotionEvent.ACTION_UP, 30, 150, y);

		// step starts at the largest float so the first frame passes the not-faster check.
		float last = cardX(0), step = Float.MAX_VALUE;
		int frames = 0;
		for (; frames < 200; frames++) {
			view.draw(canvas);
			float moved = cardX(0) - last;
			last = cardX(0);
			if (moved == 0)
				break;
			assertTrue(moved < 0 && -moved <= step); // whole pixels: a step may repeat
			step = -moved;
		}
		// The fling must last more than 5 frames, end within 200, and finish on a step under 10
		// px.
		assertTrue(frames > 5 && frames < 200 && step < 10);
		view.draw(canvas);
		assertEquals(last, cardX(0), 0);

		// a finger put down during a fling holds the cards
		touch(MotionEvent.ACTION_DOWN, 40, 100, y);
		touch(MotionEvent.ACTION_MOVE, 50, 200, y);
		touch(MotionEvent.ACTION_UP, 60, 300, y);
		view.draw(canvas);
		last = cardX(0);
		touch(MotionEvent.ACTION_DOWN, 70, 100, y);
		view.draw(canvas);
		view.draw(canvas);
		assertEquals(last, cardX(0), 0);
	}
}
