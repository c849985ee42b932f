/*
 * Stand-in for an outside service: Google Analytics (com.google.android.gms.analytics), which is not
 * served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * Ignores trackingId, which the real method binds the tracker to.
     */
    public Tracker newTracker(String trackingId) {
        return new Tracker();
    }
}
