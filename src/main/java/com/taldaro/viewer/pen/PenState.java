/*
 * Drawing states a page can report. fromName throws on unknown names.
 */
package com.taldaro.viewer.pen;

public enum PenState {
	DRAWED, BLANK, ERASED, ERROR;

	public static PenState fromName(String name) {
		return Enum.valueOf(PenState.class, name);
	}
	
	public static PenState[] copyValues() {
		return values().clone();
	}
	
}
