package com.taldaro.support;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.ai;
import com.squareup.picasso.bc;
import com.squareup.picasso.bk;

import java.io.File;

/**
 * Thin wrappers that load files, URLs and resources into views with Picasso.
 */
public class PicassoLoader {

    ///////////////////////////////////////////////////////////////////////////
    // Loading
    ///////////////////////////////////////////////////////////////////////////

    public static void loadImageFile(Context context, ImageView imageView, File file) {
        ai.a(context).a(file).a(imageView);
    }

    public static void loadImageFileWithPlaceholder(Context context, ImageView imageView, File file, int placeHolder) {
        ai.a(context).a(file).a(placeHolder).a(imageView);
    }

    public static void loadImageFileResized(Context context, ImageView imageView, File file, int placeHolder, int size) {
        // The one size value is used for both width and height.
        ai.a(context).a(file).a(placeHolder).e().b(size, size).a(imageView);
    }

    public static void loadImageUrl(Context context, ImageView imageView, String url) {
        ai.a(context).a(url).a(imageView);
    }

    /**
     * A null or empty URL sets the placeholder directly and starts no load.
     */
    public static void loadImageUrlWithPlaceholder(Context context, ImageView imageView, String url, int placeHolder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
        }
        else {
            ai.a(context).a(url).a(placeHolder).a(imageView);
        }
    }

    public static void loadImageResource(Context context, ImageView imageView, int resourceId) {
        ai.a(context).a(resourceId).a(imageView);
    }

    public static void loadImageCallback(Context context, String url, Callback callback) {
        ai.a(context).a(url).a(callback);
    }

    public static void loadImageTarget(Context context, String url, bk target) {
        ai.a(context).a(url).a(target);
    }

    /**
     * Passes -1, the marker loadImageIntoView reads as "no placeholder".
     */
    public static void loadImageUrlNoPlaceholder(Context context, ImageView imageView, String url) {
        loadImageIntoView(context, imageView, url, -1);
    }

    public static void loadImageUrlCropped(Context context, ImageView imageView, String url, int placeHolder) {
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeHolder);
        }
        else {
            ai.a(context).a(url).h().a(placeHolder).a(imageView);
        }
    }

    /**
     * A placeHolder of -1 skips the placeholder. Because the result goes through ImageViewTarget,
     * a failed load leaves the view's current image in place.
     */
    public static void loadImageIntoView(Context context, ImageView imageView, String url, int placeHolder) {
        bc requestCreator = ai.a(context).a(url);
        if (placeHolder != -1) requestCreator.a(placeHolder);
        requestCreator.a(new ImageViewTarget(imageView));
    }

}
