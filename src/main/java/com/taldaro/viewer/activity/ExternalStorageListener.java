package com.taldaro.viewer.activity;

import android.preference.Preference;
import android.widget.Toast;

import com.taldaro.cachestorage.StoragePaths;
import com.taldaro.viewer.ViewerDimens;

/**
 * Guards the "use_external_storage" preference. It holds the Preferences activity so it can read
 * its context for the toast.
 */
class ExternalStorageListener implements Preference.OnPreferenceChangeListener {
    final Preferences preferences;

    ExternalStorageListener(Preferences preferences) {
        this.preferences = preferences;
    }

    // Rejects the change when external storage is requested but not available.
    @Override
    public boolean onPreferenceChange(Preference preference, Object value) {
        // The preference must supply a Boolean. Any other type throws ClassCastException, and null
        // throws on unboxing.
        boolean newValue = (Boolean) value;
        // Turning the option off is always accepted. Turning it on is accepted only when
        // StoragePaths.isFatMounted() reports true.
        if (newValue && !StoragePaths.isFatMounted()) {
            Toast.makeText(preferences.context, ViewerDimens.external_storage_unavailable, Toast.LENGTH_LONG).show();
        } else {
            return true;
        }
        // Returning false stops the framework from saving the new value, so the stored setting
        // keeps its old value.
        return false;
    }
}
