/*
 * Adapts an ImageView to Picasso's Target for PicassoLoader.loadImageIntoView. A loaded bitmap
 * replaces the image, and a failure leaves whatever the view already shows. A placeholder is
 * applied only when one was supplied.
 */
package com.taldaro.support;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

final class ImageViewTarget implements Target {
    final ImageView imageView;

    ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        imageView.setImageBitmap(bitmap);
    }

    @Override public void onBitmapFailed(Drawable errorDrawable) {
        // no-op
    }

    @Override public void onPrepareLoad(Drawable placeHolderDrawable) {
        // Without this check, a load with no placeholder would clear the view's current image.
        if (placeHolderDrawable != null) {
            imageView.setImageDrawable(placeHolderDrawable);
        }
    }
}
