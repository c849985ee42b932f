/*
 * Forwards each rendered page bitmap from the render handler to the container's active mode;
 * bitmaps arriving before a mode is chosen are dropped.
 */
package com.taldaro.viewer.main;

import android.graphics.Bitmap;

import com.taldaro.viewer.cache.PageReadyListener;

class BitmapLoadListener implements PageReadyListener {
    final BookContainer container;

    BitmapLoadListener(BookContainer container) {
        this.container = container;
    }

    @Override
    public void onPageReady(int page, Bitmap bitmap) {
        if (container.currentMode != null) {
            container.currentMode.onPageReady(page, bitmap);
        }
    }
}
