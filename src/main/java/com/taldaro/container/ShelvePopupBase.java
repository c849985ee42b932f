/*
 * Base popup that sizes itself from dimension resources and keeps the ordered shelf names as one
 * delimited string in the default shared preferences. getShelves parses that string and skips
 * empty tokens. saveShelves and removeShelve rewrite it through joinShelves, while addShelve
 * appends to the raw string. Writes use apply, so the next getShelves sees them at once even
 * before they reach disk.
 */
package com.taldaro.container;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.PopupWindow;

import com.taldaro.eplis.launcher.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public abstract class ShelvePopupBase extends PopupWindow {
    private static final String SEPARATOR = "@#$%";
    private static final String SHELVE_LIST_KEY = "ShelveList";

    private SharedPreferences preferences;


    public ShelvePopupBase(Context context) {
        super(context);
        Resources resources = context.getResources();
        setWidth((int) resources.getDimension(R.dimen.shelve_list_width));
        setHeight((int) resources.getDimension(R.dimen.shelve_list_height));
        setBackgroundDrawable(resources.getDrawable(R.drawable.transparent));

        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    protected ArrayList<String> getShelves() {
        String values = preferences.getString(SHELVE_LIST_KEY, null);
        ArrayList<String> list = new ArrayList<String>();
        // A missing or empty stored value yields an empty list.
        if (!TextUtils.isEmpty(values)) {
            // split on the whole separator, not on each of its characters
            for (String token : values.split(Pattern.quote(SEPARATOR))) {
                // Empty tokens are dropped. Example: joinShelves stores A, separator, B,
                // separator; addShelve then appends a separator and C. The empty token left
                // between B and C is skipped, giving [A, B, C].
                if (!token.isEmpty()) {
                    list.add(token);
                }
            }
        }
        return list;
    }

    protected void saveShelves(ArrayList<String> list) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHELVE_LIST_KEY, joinShelves(list));
        editor.apply();
    }

    protected boolean containsShelve(String name) {
        // Parses the stored string again on every call and compares exactly, so letter case
        // matters.
        return getShelves().contains(name);
    }

    protected void addShelve(String name) {
        String list = preferences.getString(SHELVE_LIST_KEY, null);
        SharedPreferences.Editor editor = preferences.edit();
        // With nothing stored yet the name stands alone; otherwise it follows a separator.
        String newValue = (list == null) ? name : list + SEPARATOR + name;
        editor.putString(SHELVE_LIST_KEY, newValue);
        editor.apply();
    }

    protected void removeShelve(String name) {
        ArrayList<String> shelveList = getShelves();
        if (shelveList != null && shelveList.contains(name)) {
            // ArrayList.remove drops only the first equal name.
            shelveList.remove(name);
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(SHELVE_LIST_KEY, joinShelves(shelveList));
        editor.apply();
    }

    private String joinShelves(ArrayList<String> shelves) {
        // Every name is followed by the separator, so an empty list saves an empty string, which
        // getShelves reads back as an empty list.
        String value = "";
        for (int index = 0; index < shelves.size(); index++) {
            value += shelves.get(index) + SEPARATOR;
        }
        return value;
    }
}
