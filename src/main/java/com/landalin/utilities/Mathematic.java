/*
 * Small numeric helpers sharing one Random: an inclusive random range, and point-in-rectangle and
 * point-in-circle tests.
 */
package com.landalin.utilities;

import java.util.Random;

public class Mathematic {
	Random rnd = new Random();

	/**
	 * A random whole number between min and max, both included. Reversed bounds give a number
	 * between the same two values.
	 */
	public int rndRange(int min, int max) {
		int lo = Math.min(min, max);
		int hi = Math.max(min, max);
		// For rndRange(5, 2), lo is 2 and hi is 5, and nextInt(4) yields 0 to 3, giving 2 to 5.
		return lo + rnd.nextInt(hi - lo + 1);
	}

	public boolean inRect(int left, int top, int right, int bottom, float x, float y) {
		return x >= left && x <= right && y >= top && y <= bottom;
	}

	public boolean inCircle(int r, int cx, int cy, int x, int y) {
		int dx = x - cx;
		int dy = y - cy;
		// Compares squared distances, so no square root is taken, and a point exactly r away
		// counts as inside.
		return dx * dx + dy * dy <= r * r;
	}
}
