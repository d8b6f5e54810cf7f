/*
 * Index i here is row i of the app list, so one index picks the package, the display name and the
 * icon together.
 */
package com.landalin.utils;

public final class Constants {
	/**
	 * Package-name suffixes of the maker's apps ("com.landalin." + entry), in the order of
	 * R.array.juices. Entry 4 is the one app that is not a live wallpaper.
	 */
	public static final String[] JUICES_NAMES = { "orangejuice", "strawberryjuice",
			"lemonjuice", "limejuice", "weightcontrol", "grapejuice", "cherryjuice", "kiwijuice",
			"applejuice", "peachjuice", "pineapplejuice", "mangojuice", "berryjuice", "melonjuice",
			"lemonade" };
}
