/*
 * When the dialog is dismissed, pauses and then destroys the owning AdsDialog's webView, in that
 * order.
 */
package com.taldaro.container.check;

import android.content.DialogInterface;

class PauseOnDismissListener implements DialogInterface.OnDismissListener {

    final AdsDialog owner;

    PauseOnDismissListener(AdsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        owner.webView.onPause();
        owner.webView.destroy();
    }
}
