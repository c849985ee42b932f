/*
 * Forwards activity start and stop by passing the activity to f.a(activity) and calling a or c on
 * the result, and records in the static sessionStarted flag whether a start has gone through. Both
 * calls are gated the same way: they act only in release mode and only outside the bookshelf app.
 * Elsewhere they do nothing and leave the flag unchanged.
 */
package com.taldaro.support;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.analytics.f;
import com.taldaro.ViewerConfig;
import com.taldaro.downloader.DownloadStats;

public class ActivityTracker {

    ///////////////////////////////////////////////////////////////////////////
    // Fields
    ///////////////////////////////////////////////////////////////////////////

    public static final boolean DEBUG_ENABLED = false;

    /**
     * True between a gated start and the next gated stop. Because the flag is static, every
     * activity shares it.
     */
    public static boolean sessionStarted = false;

    ///////////////////////////////////////////////////////////////////////////
    // Activity Tracking
    ///////////////////////////////////////////////////////////////////////////

    public static boolean hasNetworkAccess(Context context) {
        // Release mode is the only mode treated as having network access.
        return (ViewerConfig.getAppMode(context) == ViewerConfig.MODE_RELEASE);
    }

    public static boolean isBookshelfApp(Context context) {
        String packageName = context.getPackageName();
        // Matches on a package-name prefix, so any package starting with that prefix counts.
        return (packageName != null && packageName.startsWith("oxford.learners.bookshelf"));
    }

    public static void startActivityTracking(Activity activity) {
        if (hasNetworkAccess(activity) && !isBookshelfApp(activity)) {
            // Activity activity was started
            f.a(activity).a(activity);
            sessionStarted = true;
        }
    }

    public static void stopActivityTracking(Activity activity) {
        if (hasNetworkAccess(activity) && !isBookshelfApp(activity)) {
            // Activity activity was stopped
            f.a(activity).c(activity);
            sessionStarted = false;
        }
    }

    public static void onDownloadUpdate(Context context, DownloadStats stats) {
    }



}
