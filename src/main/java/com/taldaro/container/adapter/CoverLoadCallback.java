/*
 * Receives a finished cover download, sets the bitmap on the target ImageView (rounded when
 * circular is set) and stores the unrounded bitmap in the shared cache under key, so later
 * loadCover calls find it. A failed load changes nothing, leaving the placeholder already shown.
 */
package com.taldaro.container.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.taldaro.imageloading.BitmapLoadCallback;
import com.taldaro.util.ui.BitmapUtils;

class CoverLoadCallback implements BitmapLoadCallback {

    final CoverAdapter owner;
    final ImageView imageView;
    final boolean circular;
    final String key;

    CoverLoadCallback(CoverAdapter owner, ImageView imageView, boolean circular, String key) {
        this.owner = owner;
        this.imageView = imageView;
        this.circular = circular;
        this.key = key;
    }

    @Override
    public void onBitmapLoaded(boolean success, Bitmap bitmap) {
        if (success) {
            imageView.setImageBitmap(
                    circular ? BitmapUtils.toCircular(bitmap) : bitmap
            );
            CoverAdapter.bitmapCache.put(key, bitmap);
        }
    }
}
