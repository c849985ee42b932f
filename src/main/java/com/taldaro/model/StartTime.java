/*
 * Holds one long startMillis value in a public field set at construction.
 */
package com.taldaro.model;

public class StartTime {
	public long startMillis;

	public StartTime(long startMillis) {
		this.startMillis = startMillis;
	}
}
