/*
 * Called after SendPhotoRunnable has sent the photo, on that worker thread rather than the UI
 * thread.
 */
package com.taldaro.viewer.view;

public interface PhotoSentCallback {
	void onPhotoSent();
}
