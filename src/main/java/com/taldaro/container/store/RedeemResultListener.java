/*
 * Handles the server's reply to an access-code request. The reply is dropped once the shared flag
 * reads expired. Otherwise the timer is cancelled, the progress dialog is hidden, and either the
 * code is reported or the error is shown.
 */
package com.taldaro.container.store;

import com.taldaro.api.ResponseListener;
import com.taldaro.container.check.DismissTimer;
import com.taldaro.container.check.TimeoutFlag;

import java.util.Locale;

class RedeemResultListener implements ResponseListener {

    final AccessCodeDialog dialog;
    final TimeoutFlag cancelState;
    final DismissTimer timer;
    final String code;

    RedeemResultListener(AccessCodeDialog parent, TimeoutFlag cancelState, DismissTimer timer, String code) {
        this.dialog = parent;
        this.cancelState = cancelState;
        this.timer = timer;
        this.code = code;
    }

    @Override
    public void onResult(String url) {
        // A late reply after the flag expires changes nothing.
        if (!cancelState.expired) {
            timer.cancelTimer();
            if (dialog.redeemListener != null) {
                // Upper-cased with Locale.US, the same form isAlreadyUsed checks against.
                dialog.redeemListener.onCodeRedeemed(code.toUpperCase(Locale.US), url);
            }
            dialog.hideProgress();
            // On success the access-code dialog closes.
            dialog.dismiss();
        }
    }

    @Override
    public void onError(int errorCode, String errorMessage) {
        if (!cancelState.expired) {
            timer.cancelTimer();
            // On error the access-code dialog stays open, so the user can correct the code and try
            // again.
            dialog.redeemService.showMessage(errorCode);
            dialog.hideProgress();
        }
    }
}
