/*
 * Holds one long elapsed value in a public field set at construction.
 */
package com.taldaro.model;

public class ElapsedMillis {
	public long elapsed;

	public ElapsedMillis(long elapsed) {
		this.elapsed = elapsed;
	}
}
