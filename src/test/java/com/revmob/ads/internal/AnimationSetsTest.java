/*
 * Samples the animation sets d and e at the start and end of a one-second run on a 100 x 50 view
 * and checks alpha and where the top-left corner lands.
 */
package com.revmob.ads.internal;

import static org.junit.Assert.*;

import android.view.animation.Animation;
import android.view.animation.Transformation;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AnimationSetsTest {
	// The transformation of a 100 x 50 view at fraction f of the run.
	static Transformation at(Animation a, float f) {
		a.initialize(100, 50, 400, 400);
		a.setDuration(1000);
		a.setStartTime(0);
		Transformation t = new Transformation();
		a.getTransformation((long) (f * 1000), t);
		return t;
	}

	// Where the view's top-left corner goes.
	static float[] corner(Transformation t) {
		float[] p = { 0, 0 };
		t.getMatrix().mapPoints(p);
		return p;
	}

	/**
	 * The ten animations come in the order a to j, so index i pairs the same slot of d and e.
	 */
	static Animation[] all(c_2 s) {
		return new Animation[] { s.a(), s.b(), s.c(), s.d(), s.e(), s.f(), s.g(), s.h(), s.i(), s.j() };
	}

	@Test
	public void setsGiveTheirAnimations() {
		d out = new d();
		e in = new e();
		assertEquals(0, at(out.b(), 1).getAlpha(), 0);
		assertEquals(0, at(in.a(), 0).getAlpha(), 0);
		// d's d ends 100 px down, e's e starts 200 px left, and e's i starts at 100, 100.
		assertArrayEquals(new float[] { 0, 100 }, corner(at(out.d(), 1)), 1e-4f);
		assertArrayEquals(new float[] { -200, 0 }, corner(at(in.e(), 0)), 1e-4f);
		assertArrayEquals(new float[] { 100, 100 }, corner(at(in.i(), 0)), 1e-4f);
	}

	@Test
	public void outgoingStartAndIncomingEndInPlace() {
		for (int i = 0; i < 10; i++) {
			Transformation s = at(all(new d())[i], 0), t = at(all(new e())[i], 1);
			assertTrue("d" + i, s.getMatrix().isIdentity() && s.getAlpha() == 1);
			assertTrue("e" + i, t.getMatrix().isIdentity() && t.getAlpha() == 1);
		}
	}
}
