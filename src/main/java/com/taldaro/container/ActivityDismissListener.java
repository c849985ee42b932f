/*
 * Clears the activity's newbie flag through setNewbie(false) whenever the dialog it is registered
 * on is dismissed.
 */
package com.taldaro.container;

import android.content.DialogInterface;

class ActivityDismissListener implements DialogInterface.OnDismissListener {

    final ContainerActivity activity;

    ActivityDismissListener(ContainerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setNewbie(false);
    }
}
