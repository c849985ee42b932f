/*
 * Parses the reported version and the value from UpdateChecker.getAppVersion as floats and shows
 * the expire dialog when the reported one is higher. For example "2.1" against 2.0 shows it, and a
 * non-numeric string is ignored.
 */
package com.taldaro.container.check;

import android.content.Context;

import com.taldaro.support.SuccessCallback;

final class VersionCheckListener implements SuccessCallback {
    final Context context;

    VersionCheckListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSuccess(String version) {
        try {
            if (Float.parseFloat(version) > UpdateChecker.getAppVersion(context)) {
                UpdateChecker.showExpireDialog(context);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }
}
