/*
 * Keeps an ordered list of access codes in the default SharedPreferences under one key and caches
 * it in memory after the first load. Each add or remove loads the list if needed, changes it, and
 * writes the whole list back. The stored text is the list's toString form, which load parses back
 * by splitting on commas and stripping brackets.
 */
package com.taldaro.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

/**
 * Helper class to save/load/delete access codes.
 */

public class AccessCodeStore {

    private static final String PREF_KEY = "PreferenceAccessCode";

    private SharedPreferences prefs;

    private ArrayList<String> accessCodes;

    public AccessCodeStore(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * Looks only at the cached list, so until a getter, add or remove has loaded it, this reports
     * true even when codes are stored.
     */
    public boolean isEmpty() {
        return (accessCodes == null || accessCodes.size() <= 0);
    }

    public ArrayList<String> getAccessCodes() {
        if (accessCodes == null)
            accessCodes = load();

        return accessCodes;
    }

    public ArrayList<String> addAccessCode(String value) {
        if (accessCodes == null)
            accessCodes = load();

        // New codes go to the front of the list, and duplicates are kept.
        accessCodes.add(0, value);
        save();

        return accessCodes;
    }

    public ArrayList<String> removeAccessCode(String value) {
        if (accessCodes == null)
            accessCodes = load();

        // ArrayList.remove(Object) drops only the first equal entry; a value that isn't present
        // changes nothing, but the preference is still rewritten.
        accessCodes.remove(value);
        save();

        return accessCodes;
    }

    public void clear() {
        final SharedPreferences.Editor editor = prefs.edit();
        // editor.clear() wipes every key in the default preferences file, not only PREF_KEY; the
        // cache is reset so that the next access reloads.
        editor.clear();
        editor.commit();

        accessCodes = null;
    }

    private void save() {
        final SharedPreferences.Editor editor = prefs.edit();
        // An empty list stores null, which removes the key so that load returns an empty list;
        // otherwise ["A1", "B2"] is stored as "[A1, B2]".
        editor.putString(PREF_KEY, accessCodes.size() > 0 ? accessCodes.toString() : null);
        editor.commit();
    }

    private ArrayList<String> load() {
        ArrayList<String> codes = new ArrayList<String>();

        String value = prefs.getString(PREF_KEY, null);

        if (value != null) {
            // "[A1, B2]" splits into "[A1" and " B2]", which trimCode turns into "A1" and "B2"; a
            // code that itself holds a comma or a bracket does not come back unchanged.
            String[] items = value.split(",");
            if (items != null && items.length > 0) {
                for (String item : items) {
                    item = trimCode(item);
                    if (item != null && !item.equals("")) {
                        codes.add(item);
                    }
                }
            }
        }

        return codes;
    }

    private String trimCode(String s) {

        if (s != null && s.contains("[")) {
            s = s.replace("[", "");
        }

        if (s != null && s.contains("]")) {
            s = s.replace("]", "");
        }

        return (s != null) ? s.trim() : s;
    }
}
