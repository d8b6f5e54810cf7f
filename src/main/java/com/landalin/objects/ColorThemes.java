/*
 * Holds one ColorTheme whose four colors are all left at 0.
 */
package com.landalin.objects;

public final class ColorThemes {
	ColorTheme lightRedTheme = new ColorTheme();
}
