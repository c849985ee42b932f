/*
 * Holds one long millis value in a public field set at construction.
 */
package com.taldaro.model;

public class PageMillis {
	public long millis;

	public PageMillis(long millis) {
		this.millis = millis;
	}
}
