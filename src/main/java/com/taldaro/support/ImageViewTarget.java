package com.taldaro.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.ao;
import com.squareup.picasso.bk;

/**
 * Holds a strong reference to the view for as long as the target exists.
 */
final class ImageViewTarget implements bk {
    final ImageView imageView;

    ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override public void a(Bitmap bitmap, ao from) {
        imageView.setImageBitmap(bitmap);
    }

    /**
     * Errors leave the current image unchanged.
     */
    @Override public void a(Drawable errorDrawable) {
        // no-op
    }

    /**
     * A null placeholder keeps whatever the view already shows.
     */
    @Override public void b(Drawable placeHolderDrawable) {
        if (placeHolderDrawable != null) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }
}
