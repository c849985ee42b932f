/*
 * Stand-in for an outside service: Splunk MINT crash and event reporting (com.splunk.mint), which is
 * not served on Maven Central. Only the members the app calls, doing nothing.
 */
package com.splunk.mint;

import android.content.Context;

public class ag {

    /** Initialises with the API key. */
    public static void a(Context context, String apiKey) {
    }

    /** Starts a session. */
    public static void b() {
    }

    /** Adds extra data. */
    public static void b(String key, String value) {
    }

    /** Flushes. */
    public static void a() {
    }

    /** Closes the session. */
    public static void b(Context context) {
    }

    /** Logs a handled exception. */
    public static void a(Exception error) {
    }
}
