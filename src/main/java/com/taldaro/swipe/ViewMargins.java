/*
 * Sets a view's bottom, left and right margins from tables keyed by screen size bucket and
 * orientation. The chosen dp value is converted to pixels through DisplayUtils.
 */
package com.taldaro.swipe;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.FrameLayout;

import com.taldaro.ui.DisplayUtils;

public class ViewMargins {

    public static void applyMargins(View view) {
        // The cast requires the view to already hold FrameLayout.LayoutParams. Any other params
        // type throws ClassCastException, and a view with no params fails with
        // NullPointerException on the next line.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) view.getLayoutParams();
        lp.bottomMargin = getBottomMargin(view.getContext());
        lp.rightMargin = getSideMargin(view.getContext());
        // Left and right margins are the same value, so the view is inset symmetrically.
        lp.leftMargin = getSideMargin(view.getContext());
        view.setLayoutParams(lp);
    }

    /**
     * Bottom margins in dp, portrait then landscape: normal 65 and 35, large 85 and 30, extra
     * large 85 and 35. Any other size, such as small, gets 0.
     */
    public static final int getBottomMargin(Context context) {
        int dp = 0;
        switch (DisplayUtils.getScreenSize(context)) {

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                if (DisplayUtils.isPortrait(context)) {
                    dp = 65;
                } else {
                    dp = 35;
                }
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                if (DisplayUtils.isPortrait(context)) {
                    dp = 85;
                } else {
                    dp = 30;
                }
                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                if (DisplayUtils.isPortrait(context)) {
                    dp = 85;
                } else {
                    dp = 35;
                }
                break;

            default:
                break;

        }

        return DisplayUtils.dpToPx(context, dp);
    }

    /**
     * Side margins in dp, portrait then landscape: normal 20 and 90, large 70 and 170, extra large
     * 80 and 180, and 0 otherwise. A large screen in landscape is therefore inset 170 dp on each
     * side.
     */
    public static final int getSideMargin(Context context) {
        int dp = 0;
        switch (DisplayUtils.getScreenSize(context)) {

            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                if (DisplayUtils.isPortrait(context)) {
                    dp = 20;
                } else {
                    dp = 90;
                }
                break;

            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                if (DisplayUtils.isPortrait(context)) {
                    dp = 70;
                } else {
                    dp = 170;
                }
                break;

            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                if (DisplayUtils.isPortrait(context)) {
                    dp = 80;
                } else {
                    dp = 180;
                }
                break;

            default:
                break;

        }

        return DisplayUtils.dpToPx(context, dp);
    }
}
