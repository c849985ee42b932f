/*
 * Pairs a long pageId with a float zoom, both public and mutable.
 */
package com.taldaro.model;

public class PageZoom {
	public long pageId;
	public float zoom;

	public PageZoom(long pageId, float zoom) {
		this.pageId = pageId;
		this.zoom = zoom;
	}
}
