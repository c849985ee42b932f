/*
 * Reads display metrics and configuration to give pixel sizes, screen buckets and orientation. It
 * looks up system bar heights through the platform's dimension resources. It also switches a
 * window's decor view between immersive and normal system UI. Every method is a static stateless
 * read, except the three that change window flags. prepareWindow must come first, before the
 * content view exists.
 */
package com.taldaro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Screen sizes, unit conversion and system UI (immersive mode) helpers.
 */
public final class DisplayUtils {

    /**
     * The stable layout and hide flags lay content under the bars and hide them. Sticky lets a
     * swipe bring them back for a moment without clearing the flags.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    private DisplayUtils() {
    }

    private static DisplayMetrics metrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int dpToPx(Context context, int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 gives 7.5, which becomes 8.
        return Math.round(dp * metrics(context).density);
    }

    public static int toPixels(Context context, int dp) {
        // Truncates instead, so 5 dp at density 1.5 gives 7 here but 8 from dpToPx.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics(context));
    }

    public static int scaleDp(Context context, int dp) {
        return dpToPx(context, dp);
    }

    /** Pixels to scaled pixels (sp). */
    public static int scaledPx(Context context, int px) {
        // The int cast truncates: 31 px at scaledDensity 2 gives 15 sp.
        return (int) (px / metrics(context).scaledDensity);
    }

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen size bucket, one of Configuration.SCREENLAYOUT_SIZE_*. */
    public static int getScreenSize(Context context) {
        // The mask drops the other screenLayout bits, such as long and layout direction, and keeps
        // only the size bucket.
        return context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
    }

    public static int getScreenType(Context context) {
        return getScreenSize(context);
    }

    public static boolean isTablet(Context context) {
        // The size constants rise from SMALL to XLARGE, so LARGE and XLARGE both count as tablet.
        return getScreenSize(context) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. */
    public static int getOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    public static boolean isPortrait(Context context) {
        // Any value that is not landscape, including undefined, counts as portrait.
        return getOrientation(context) != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandscape(Context context) {
        return getOrientation(context) == Configuration.ORIENTATION_LANDSCAPE;
    }

    private static int getSystemDimension(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        // An id of 0 means the platform has no such dimension, and the height is reported as 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        // The landscape resource is used whenever isPortrait is false.
        return getSystemDimension(context, isPortrait(context)
                ? "navigation_bar_height" : "navigation_bar_height_landscape");
    }

    /** The height of the window area not covered by the keyboard or system bars. */
    public static int getVisibleHeight(Context context) {
        // Only an Activity has a decor view to measure. The visible frame leaves out the keyboard
        // and the bars.
        if (context instanceof Activity) {
            Rect rect = new Rect();
            ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            if (rect.height() > 0) {
                // An empty frame, as before layout, falls back to the full screen height.
                return rect.height();
            }
        }
        return getScreenHeight(context);
    }

    /** Hides the status and navigation bars (immersive sticky). */
    public static void refreshSystemUi(Activity activity) {
        hideSystemUi(activity.getWindow());
    }

    public static void hideSystemUi(Dialog dialog) {
        hideSystemUi(dialog.getWindow());
    }

    private static void hideSystemUi(Window window) {
        if (window != null) {
            // A dialog without a window is skipped.
            window.getDecorView().setSystemUiVisibility(IMMERSIVE_FLAGS);
        }
    }

    /** Shows the system bars again. */
    public static void restoreSystemUi(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE is 0, so every immersive flag is cleared at once.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Full screen window without a title; called before the content view is set. */
    public static void prepareWindow(Activity activity) {
        // requestWindowFeature throws once the content has been added, which is why this must come
        // before setContentView.
        activity.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
}
