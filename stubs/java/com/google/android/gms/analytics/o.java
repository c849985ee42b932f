/*
 * Stand-in for an outside service: Google Analytics (com.google.android.gms.analytics), which is not
 * served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Screen-view hit builder. */
public class o {

    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
