/*
 * Builds drawables in two ways. getDrawableFromResource picks the API-appropriate getDrawable.
 * createNumberedStateDrawable combines two asset images, or fallback colours when an image is
 * missing, into a checked and pressed state list. loadAsset opens, decodes and always closes the
 * asset stream.
 */
package com.taldaro.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;

import java.io.IOException;
import java.io.InputStream;

/**
 * Drawables from resources and from the app's asset images.
 */
public final class DrawableUtils {

    private DrawableUtils() {
    }

    public static Drawable getDrawableFromResource(Context context, int resId) {
        // API 21 and later resolve theme attributes in the drawable, and older versions use the
        // call without a theme.
        if (Build.VERSION.SDK_INT >= 21) {
            return context.getResources().getDrawable(resId, context.getTheme());
        }
        return context.getResources().getDrawable(resId);
    }

    /**
     * A checked/unchecked state drawable for the numbered choice {@code index} (0-based) of a
     * choice type, read from the assets {@code <path><type>_<n>_on.png} and {@code _off.png}.
     * A missing image is replaced by a plain colour.
     */
    public static StateListDrawable createNumberedStateDrawable(Context context, String path, String type, int index) {
        // The index is 0-based and names are 1-based: path "q/", type "radio" and index 0 give
        // "q/radio_1_on.png".
        String name = path + type + "_" + (index + 1);
        Drawable on = loadAsset(context, name + "_on.png", Color.rgb(255, 152, 0));
        Drawable off = loadAsset(context, name + "_off.png", Color.LTGRAY);

        StateListDrawable drawable = new StateListDrawable();
        // A StateListDrawable uses the first state that matches, so the empty set, which matches
        // everything, must come last.
        drawable.addState(new int[]{android.R.attr.state_checked}, on);
        drawable.addState(new int[]{android.R.attr.state_pressed}, on);
        drawable.addState(new int[]{}, off);
        return drawable;
    }

    private static Drawable loadAsset(Context context, String name, int fallbackColor) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            Drawable drawable = Drawable.createFromStream(in, name);
            // createFromStream gives null for data it cannot decode, which also ends in the
            // fallback colour.
            if (drawable != null) {
                return drawable;
            }
        } catch (IOException e) {
            // missing image: plain colour below
        } finally {
            if (in != null) {
                try {
                    // The stream is closed on success and on failure, and an error while closing
                    // is ignored.
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
        return new ColorDrawable(fallbackColor);
    }
}
