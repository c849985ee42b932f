/*
 * Thin wrappers over Picasso that load a file, URL or resource into an ImageView or a Target, or
 * only into the cache. Every call goes through Picasso.with(context), so all of them share
 * Picasso's single instance and its cache. The URL variants that take a placeholder first check
 * for a null or empty URL and, in that case, show the placeholder directly, because Picasso's
 * load(String) rejects an empty path.
 */
package com.taldaro.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Target;

import java.io.File;

public class PicassoLoader {

    ///////////////////////////////////////////////////////////////////////////
    // Loading
    ///////////////////////////////////////////////////////////////////////////

    public static void loadImageFile(Context context, ImageView imageView, File file) {
        Picasso.with(context).load(file).into(imageView);
    }

    public static void loadImageFileWithPlaceholder(Context context, ImageView imageView, File file, int placeHolder) {
        Picasso.with(context).load(file).placeholder(placeHolder).into(imageView);
    }

    public static void loadImageFileResized(Context context, ImageView imageView, File file, int placeHolder, int size) {
        // centerCrop needs a target size, which resize supplies. The result is a square: size 200
        // gives a 200 by 200 image.
        Picasso.with(context).load(file).placeholder(placeHolder).centerCrop().resize(size, size).into(imageView);
    }

    public static void loadImageUrl(Context context, ImageView imageView, String url) {
        Picasso.with(context).load(url).into(imageView);
    }

    public static void loadImageUrlWithPlaceholder(Context context, ImageView imageView, String url, int placeHolder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
        }
        else {
            Picasso.with(context).load(url).placeholder(placeHolder).into(imageView);
        }
    }

    public static void loadImageResource(Context context, ImageView imageView, int resourceId) {
        Picasso.with(context).load(resourceId).into(imageView);
    }

    public static void loadImageCallback(Context context, String url, Callback callback) {
        // fetch downloads into Picasso's cache without showing anything, and the callback reports
        // success or failure.
        Picasso.with(context).load(url).fetch(callback);
    }

    public static void loadImageTarget(Context context, String url, Target target) {
        Picasso.with(context).load(url).into(target);
    }

    public static void loadImageUrlNoPlaceholder(Context context, ImageView imageView, String url) {
        // Passing -1 tells loadImageIntoView to set no placeholder.
        loadImageIntoView(context, imageView, url, -1);
    }

    public static void loadImageUrlCropped(Context context, ImageView imageView, String url, int placeHolder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
        }
        else {
            // fit waits until the view is measured and sizes the image to it, which gives
            // centerCrop the size it needs.
            Picasso.with(context).load(url).fit().centerCrop().placeholder(placeHolder).into(imageView);
        }
    }

    /**
     * Loads through ImageViewTarget rather than into(imageView), so a failed load leaves the
     * current image in place. With placeHolder -1, the view is not touched until the bitmap
     * arrives.
     */
    public static void loadImageIntoView(Context context, ImageView imageView, String url, int placeHolder) {
        RequestCreator requestCreator = Picasso.with(context).load(url);
        if (placeHolder != -1) requestCreator.placeholder(placeHolder);
        requestCreator.into(new ImageViewTarget(imageView));
    }

}
