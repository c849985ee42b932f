/*
 * Holds one long index, stored in a public field by the constructor.
 */
package com.taldaro.model;

public class PageIndex {
	public long index;

	public PageIndex(long index) {
		this.index = index;
	}
}
