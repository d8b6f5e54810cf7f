/*
 * Static colour data for the themes, all as opaque ARGB ints. Stored back_index values point at
 * COLOR_THEME rows, so reordering rows changes what a saved setting shows.
 */
package com.landalin.utils;

/**
 * The glass themes. Each COLOR_THEME row is {dark, light, back-light, back-dark}; the row index is
 * the stored back_index. The other arrays are the light colours a theme can use.
 */
public final class Theme {
	/**
	 * There are fourteen rows, so back_index runs from 0 to 13. The picker's tests expect row 7
	 * (length / 2) on the centre card.
	 */
	public static final int[][] COLOR_THEME = {
			{ 0xFF8B0000, 0xFFFF6060, 0xFFE53935, 0xFF3A0000 }, // red
			{ 0xFF2B0A3D, 0xFF8E5BA8, 0xFF6A3A84, 0xFF12031C }, // blackberry
			{ 0xFF6E0B24, 0xFFE8405F, 0xFFB0173D, 0xFF2E0410 }, // crimson
			{ 0xFF3F1A70, 0xFFA57FE0, 0xFF7447B8, 0xFF1A0833 }, // violet
			{ 0xFF0A2A6E, 0xFF5C9BFF, 0xFF2F66C8, 0xFF03112E }, // blue
			{ 0xFF01579B, 0xFF81D4FA, 0xFF29B6F6, 0xFF002F55 }, // blue, light
			{ 0xFF5A2A6E, 0xFFFFB347, 0xFFE0607E, 0xFF240F30 }, // mix
			{ 0xFF0B4D1E, 0xFF5FD37A, 0xFF2E9E4C, 0xFF03210B }, // green
			{ 0xFF4D6B0B, 0xFFC6E85A, 0xFF8DBA2C, 0xFF1E2C02 }, // yellow-green
			{ 0xFF8A6D00, 0xFFFFE866, 0xFFF2C500, 0xFF3B2E00 }, // yellow
			{ 0xFF8A3A00, 0xFFFFA64D, 0xFFF57C00, 0xFF3B1800 }, // orange
			{ 0xFF101010, 0xFF707070, 0xFF404040, 0xFF000000 }, // black
			{ 0xFF1A1200, 0xFFC9A227, 0xFF6B5312, 0xFF000000 }, // black, gold
			{ 0xFFB0B0B0, 0xFFFFFFFF, 0xFFE8E8E8, 0xFF707070 }, // white
	};

	/**
	 * Each array holds three opaque shades, going from the strongest to the palest.
	 */
	public static final int[] Red = { 0xFFFF5252, 0xFFFF8A80, 0xFFFFCDD2 };
	public static final int[] Orange = { 0xFFFFAB40, 0xFFFFD180, 0xFFFFE0B2 };
	public static final int[] Blue = { 0xFF448AFF, 0xFF82B1FF, 0xFFBBDEFB };
	public static final int[] Violet = { 0xFFE040FB, 0xFFEA80FC, 0xFFE1BEE7 };
	public static final int[] Green = { 0xFF69F0AE, 0xFFB9F6CA, 0xFFC8E6C9 };
}
