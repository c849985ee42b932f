/*
 * Tracks the view waiting on a page, that page, and whether it awaits a RenderTask.
 */
package com.taldaro.viewer.cache;

import android.widget.ImageView;

class ImageTarget {

	public ImageView target;
	public int page = -1;
	public boolean pending = false;

	public ImageTarget() {
	}

}
