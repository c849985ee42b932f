/*
 * Clears StoreActivity's newbie flag when the first-run guide closes, so the guide is not shown on
 * later launches.
 */
package com.taldaro.container.store;

import android.content.DialogInterface;

class StoreDismissListener implements DialogInterface.OnDismissListener {

    final StoreActivity activity;

    StoreDismissListener(StoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.setNewbieFlag(false);
    }

}
