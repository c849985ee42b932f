/*
 * Stand-in for an outside service: Google Analytics (com.google.android.gms.analytics), which is not
 * served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Timing hit builder: b(variable), a(value), a(label), c(category), a() builds. */
public class q {

    private final Map<String, String> params = new HashMap<String, String>();

    public q b(String variable) {
        params.put("variable", variable);
        return this;
    }

    public q a(long value) {
        params.put("value", String.valueOf(value));
        return this;
    }

    public q a(String label) {
        params.put("label", label);
        return this;
    }

    public q c(String category) {
        params.put("category", category);
        return this;
    }

    public Map<String, String> a() {
        return new HashMap<String, String>(params);
    }
}
