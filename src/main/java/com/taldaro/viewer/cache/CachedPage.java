/*
 * Pairs a decoded preview bitmap with its page number, -1 meaning none.
 */
package com.taldaro.viewer.cache;

import android.graphics.Bitmap;

public class CachedPage {

	public Bitmap bitmap;
	public int page = -1;

	public CachedPage() {
	}

}
