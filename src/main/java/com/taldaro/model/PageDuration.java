/*
 * Holds one long duration value in a public, mutable field.
 */
package com.taldaro.model;

public class PageDuration {
	public long duration;

	public PageDuration(long duration) {
		this.duration = duration;
	}
}
