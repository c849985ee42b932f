/*
 * Stores user values as strings in the private shared preferences file "Users" and keeps two
 * static in-memory fields beside it: a cached user id and a logged-in flag. The user id is
 * mirrored into the cache when it is written through saveUserId, putValue or putValues, and
 * getUserId loads it lazily. clear wipes the file and resets both fields. The logged-in flag is
 * never read from storage, so it is false in a new process until saveUserId or setLoggedIn sets
 * it.
 */
package com.taldaro.user;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class UserPrefs {

    private static final String PREFS_NAME = "Users";

    /**
     * Cache of the stored user id. Null means not yet loaded or cleared, and getUserId then goes
     * back to storage.
     */
    private static String currentUserId = null;

    private static boolean loggedIn = false;

    public static void setLoggedIn(boolean isLoggedIn) {
        loggedIn = isLoggedIn;
    }

    public static boolean isLoggedIn() {
        return loggedIn;
    }

    public static final String KEY_USER_ID = "user_id";

    public static void saveUserId(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_ID, userId);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        editor.apply();
        currentUserId = userId;
        // A null id marks the user logged out.
        setLoggedIn(userId != null);
    }

    public static void putValue(Context context, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
        // Keeps the cache in step with storage. Unlike saveUserId, this does not change the
        // logged-in flag.
        if (KEY_USER_ID.equals(key)) {
            currentUserId = value;
        }
    }

    public static void putValues(Context context, String[] keys, String[] values) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // Keys and values are paired by position. Null arrays or arrays of different lengths write
        // nothing, though apply still runs on an empty edit.
        if (keys != null && values != null && keys.length == values.length) {
            int i = 0;
            for (String key : keys) {
                editor.putString(key, values[i]);
                if (KEY_USER_ID.equals(key)) {
                    currentUserId = values[i];
                }
                i++;
            }
        }

        editor.apply();
    }

    public static String getUserId(Context context) {
        if (currentUserId == null) {
            SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
            // If no id is stored, the cache stays null and every later call reads the preferences
            // again.
            currentUserId = prefs.getString(KEY_USER_ID, null);
        }
        return currentUserId;
    }

    public static String getValue(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        // The user id is served through the cache. Other keys are read from storage and are null
        // when absent.
        if (KEY_USER_ID.equals(key)) {
            return getUserId(context);
        }

        return prefs.getString(key, null);
    }

    public static HashMap<String, String> getValues(Context context, String[] keys) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        HashMap<String, String> values = new HashMap<String, String>();

        // Null or empty keys give an empty map. Each key maps to its stored string or null, and a
        // repeated key yields one entry. Unlike getValue, the user id is read from storage here,
        // not from the cache.
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                String value = prefs.getString(key, null);
                values.put(key, value);
            }
        }

        return values;
    }

    public static void clear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Removes every key in the file, not just the user id.
        editor.clear();
        editor.apply();
        currentUserId = null;
        setLoggedIn(false);
    }
}
