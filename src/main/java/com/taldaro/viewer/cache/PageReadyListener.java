/*
 * Callback receiving a page number and its bitmap after a background load.
 */
package com.taldaro.viewer.cache;

import android.graphics.Bitmap;

public interface PageReadyListener {
	public void onPageReady(int pageNo, Bitmap bitmap);
}
