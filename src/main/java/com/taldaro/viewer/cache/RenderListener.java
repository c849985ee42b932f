/*
 * Callbacks for render stop, page shown, and render start events from RenderHandler.
 */
package com.taldaro.viewer.cache;

public interface RenderListener {
	public void onStop();

	public void onPageShown(int pageNo);

	public void onPageRendering(int pageNo);
}
