/*
 * Stand-in for an outside service: Google Analytics (com.google.android.gms.analytics), which is not
 * served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.google.android.gms.analytics;

import android.app.Activity;
import android.content.Context;

/**
 * Activity start/stop reporting: f.a(context) gives the instance; on it a(activity) reports a start
 * (the static a(Context) serves that call too, as both do nothing) and c(activity) reports a stop.
 */
public class f {

    private static final f INSTANCE = new f();

    public static f a(Context context) {
        return INSTANCE;
    }

    public void c(Activity activity) {
    }
}
