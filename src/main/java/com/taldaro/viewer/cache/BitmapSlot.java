/*
 * One ring-buffer entry: a page bitmap, its page (-1 when empty), and whether overlays are drawn.
 */
package com.taldaro.viewer.cache;

import android.graphics.Bitmap;

class BitmapSlot {

    public Bitmap bitmap;
    public int page = -1;
    public boolean rendered = false;

    public BitmapSlot() {
    }

}
