/*
 * Stand-in for an outside service: Google Analytics (com.google.android.gms.analytics), which is not
 * served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    /** Sets the screen name. */
    public void b(String screenName) {
    }

    /**
     * Drops the hit; the real send dispatches it.
     */
    public void send(Map<String, String> params) {
    }

    /** Sends a hit, as send. */
    public void a(Map<String, String> params) {
        send(params);
    }
}
