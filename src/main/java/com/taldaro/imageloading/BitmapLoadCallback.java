/*
 * Receives the result of a BitmapDownloadTask: whether a usable bitmap was decoded, and the bitmap
 * itself.
 */
package com.taldaro.imageloading;

import android.graphics.Bitmap;

public interface BitmapLoadCallback {
    public void onBitmapLoaded(boolean isSuccessful, Bitmap bitmap);
}
