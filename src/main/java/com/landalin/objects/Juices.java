/*
 * Declares an empty class with no fields or methods.
 */
package com.landalin.objects;

public class Juices {
}
