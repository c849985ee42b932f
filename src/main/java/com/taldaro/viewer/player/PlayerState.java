/*
 * Player states. fromName throws IllegalArgumentException for an unknown name, and copyValues
 * returns an array the caller may modify.
 */
package com.taldaro.viewer.player;

public enum PlayerState {
	
	STOP, PAUSE, PLAYING, SEEKING;
	
	public static PlayerState fromName(String name) {
		return Enum.valueOf(PlayerState.class, name);
	}
	
	public static PlayerState[] copyValues() {
		return values().clone();
	}
}
