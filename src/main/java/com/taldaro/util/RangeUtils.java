/*
 * Clamps a value into an inclusive range, or tests it against one, with arguments given as min,
 * value, max and overloads for int, long and float.
 */
package com.taldaro.util;

public class RangeUtils {
	public static int clamp(int min, int value, int max) {
		// Max is applied last, so when min exceeds max the result is max: clamp(10, 5, 3) gives 3.
		return Math.min(Math.max(value, min), max);
	}

	public static long clamp(long min, long value, long max) {
		return Math.min(Math.max(value, min), max);
	}

	public static float clamp(float min, float value, float max) {
		return Math.min(Math.max(value, min), max);
	}
	
	public static boolean isInRange(int min, int value, int max) {
		return value >= min && value <= max;
	}

	public static boolean isInRange(long min, long value, long max) {
		return value >= min && value <= max;
	}

	public static boolean isInRange(float min, float value, float max) {
		return value >= min && value <= max;
	}
}
