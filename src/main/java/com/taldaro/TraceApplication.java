/*
 * Application subclass that lazily creates one analytics Tracker from the trackingId string
 * resource and hands that same instance to every caller.
 */
package com.taldaro;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.taldaro.res.Dimens;

public class TraceApplication extends LApplication {

    private Tracker tracker;

    /**
     * Synchronized so that two concurrent first calls cannot both see null and build two trackers.
     */
    synchronized public Tracker getTracker() {
        if (tracker == null) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            tracker = analytics.newTracker(getString(Dimens.trackingId));
        }

        return tracker;
    }
}
