/*
 * Settings screen built from ViewerArrays.preferences; its "use_external_storage" entry gets an
 * ExternalStorageListener that refuses to turn the option on, with a toast, while
 * StoragePaths.isFatMounted() is false.
 */
package com.taldaro.viewer.activity;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.taldaro.viewer.ViewerArrays;

public class Preferences extends PreferenceActivity {
    Context context;

    private Preference storagePreference;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        super.addPreferencesFromResource(ViewerArrays.preferences);

        context = this;
        // findPreference returns null when the inflated resource has no entry with this key, and
        // the next call would then throw.
        storagePreference = findPreference("use_external_storage");
        storagePreference.setOnPreferenceChangeListener(new ExternalStorageListener(this));
    }
}
