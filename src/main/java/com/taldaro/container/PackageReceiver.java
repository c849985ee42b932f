/*
 * Acts on package broadcasts only when the intent's data string ends with this app's package name,
 * then tests whether the action is data-cleared or package-removed.
 */
package com.taldaro.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getDataString() != null
                && intent.getDataString().endsWith(context.getPackageName())) {
            if (Intent.ACTION_PACKAGE_DATA_CLEARED.equals(intent.getAction())) {
            }

            if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            }
        }
    }
}
