/*
 * Stand-in for an outside service: Google Analytics (com.google.android.gms.analytics), which is not
 * served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Event hit builder: a(category), b(action), a(value), a() builds. */
public class k {

    private final Map<String, String> params = new HashMap<String, String>();

    public k a(String category) {
        params.put("category", category);
        return this;
    }

    public k b(String action) {
        params.put("action", action);
        return this;
    }

    public k a(long value) {
        params.put("value", String.valueOf(value));
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(params);
    }
}
