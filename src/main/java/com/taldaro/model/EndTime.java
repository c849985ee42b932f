/*
 * Holds one long endMillis value, set by the constructor and publicly mutable.
 */
package com.taldaro.model;

public class EndTime {
	public long endMillis;

	public EndTime(long endMillis) {
		this.endMillis = endMillis;
	}
}
