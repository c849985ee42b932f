/*
 * Per-path playback positions in milliseconds, written by VideoActivity on pause, user seek,
 * completion and release. The bool resource is read on each call, so saves and loads use whichever
 * store it selects at that moment. A path that was never saved loads as 0.
 */
package com.taldaro.viewer.video;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldaro.viewer.res.BoolIds;

import java.util.HashMap;
import java.util.Map;

// Keeps playback positions in shared preferences or only in memory, depending on a bool resource
public class WatchHistory {

    private static final String PREFS_NAME = "videohistorian";

    private static Map<String, Integer> positions = new HashMap<>();

    /**
     * Only replaces the in-memory map; positions already in the preferences file stay.
     */
    public static void clear() {
        positions = new HashMap<>();
    }

    private static int getPosition(String path) {
        // Unboxes the stored Integer, or returns 0 when the path is absent.
        return positions.get(path) != null ? positions.get(path) : 0;
    }

    private static void putPosition(String path, int position) {
        positions.put(path, position);
    }

    public static void savePosition(Context appContext, String path, int position) {
        boolean useSharedPrefs = appContext.getResources().getBoolean(BoolIds.saveVideoHistory);
        if (useSharedPrefs) {
            // Mode 0 is Context.MODE_PRIVATE.
            SharedPreferences settings = appContext.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = settings.edit();
            editor.putInt(path, position);
            // apply writes in the background without blocking the caller.
            editor.apply();
        } else {
            putPosition(path, position);
        }
    }

    public static int loadPosition(Context appContext, String path) {
        boolean useSharedPrefs = appContext.getResources().getBoolean(BoolIds.saveVideoHistory);
        return useSharedPrefs ? appContext.getSharedPreferences(PREFS_NAME, 0).getInt(path, 0)
                : getPosition(path);
    }
}
