/*
 * Names the adjustable palette slots. fromName throws IllegalArgumentException for unknown names,
 * and copyValues returns a fresh array.
 */
package com.taldaro.viewer.pen;

public enum PenColor {
	RED, BLUE, BLACK, GREEN_HLT, YELLOW_HLT, PINK_HLT;

	public static PenColor fromName(String name) {
		return Enum.valueOf(PenColor.class, name);
	}
	
	public static PenColor[] copyValues() {
		return values().clone();
	}
	
}
