/*
 * Holds a single Drink reference that nothing here sets.
 */
package com.landalin.objects;

public class Drinks {
	Drink drink;
}
