/*
 * Plain holder of toast appearance settings with public mutable fields. The constructor fills in
 * defaults, and the static factories start from those and adjust a few fields.
 */
package com.taldaro.swipe;

import android.graphics.Color;
import android.os.Build;
import android.view.ViewGroup;

import com.taldaro.res.Drawables;
import com.github.johnpersano.supertoasts.SuperToast;

public class Style {

    public static final int DEFAULT_SPAN = 2;

    public SuperToast.Animations animation;
    public int dimension;
    public int offset;
    public int width;
    public int height;
    public int color;

    /**
     * Defaults are the fade animation, a dimension chosen by platform level, zero offset,
     * MATCH_PARENT for both sizes and a light gray color.
     */
    public Style() {
        animation = SuperToast.Animations.FADE;
        dimension = resolveDimension(DEFAULT_SPAN);
        offset = 0;
        width = ViewGroup.LayoutParams.MATCH_PARENT;
        height = ViewGroup.LayoutParams.MATCH_PARENT;
        color = Color.LTGRAY;
    }

    public static Style createDefault() {
        Style style = new Style();
        style.width = ViewGroup.LayoutParams.MATCH_PARENT;
        style.dimension = resolveDimension(DEFAULT_SPAN);
        style.height = ViewGroup.LayoutParams.MATCH_PARENT;
        // The only change from the constructor defaults is gray instead of light gray.
        style.color = Color.GRAY;
        return style;
    }

    public static Style create(int span, SuperToast.Animations animation) {
        Style style = new Style();
        style.animation = animation;
        style.width = ViewGroup.LayoutParams.MATCH_PARENT;
        style.dimension = resolveDimension(DEFAULT_SPAN);
        style.height = ViewGroup.LayoutParams.MATCH_PARENT;
        return style;
    }

    public static int resolveDimension(int span) {
        // Returns Drawables.kitKat on API 19 and later, and Drawables.preKitKat below that.
        return (Build.VERSION.SDK_INT >= 19) ? Drawables.kitKat : Drawables.preKitKat;
    }
}
