/*
 * Holds one long offset in a public field given to the constructor.
 */
package com.taldaro.model;

public class PageOffset {
	public long offset;

	public PageOffset(long offset) {
		this.offset = offset;
	}
}
