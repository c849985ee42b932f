/*
 * Writes only the margins given as something other than -1 into the view's margin layout params.
 * The parameters come in the order top, bottom, left, right.
 */
package com.taldaro.ui;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets a view's margins; a value of -1 keeps that margin as it is. A missing view (a panel
 * without a handle) is left alone.
 */
public final class MarginUtils {

    private MarginUtils() {
    }

    public static void setMargins(View view, int top, int bottom, int left, int right) {
        if (view == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Params without margins, or no params at all, leave the view untouched.
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
        if (top != -1) margins.topMargin = top;
        if (bottom != -1) margins.bottomMargin = bottom;
        if (left != -1) margins.leftMargin = left;
        if (right != -1) margins.rightMargin = right;
        // Setting the params again makes the view request a new layout, so the changed margins
        // take effect.
        view.setLayoutParams(margins);
    }
}
