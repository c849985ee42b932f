/*
 * Countdown that drives a DismissTimer. It ignores ticks and, on finishing, marks the shared
 * TimeoutFlag, closes the dialog if it is still showing, and then notifies the listener, in that
 * order.
 */
package com.taldaro.container.check;

import android.os.CountDownTimer;

class DismissCountDown extends CountDownTimer{
    final DismissTimer owner;

    DismissCountDown(DismissTimer owner, long timeoutMillis, long interval) {
        super(timeoutMillis, interval);
        this.owner = owner;
    }

    @Override
    public void onTick(long millisUntilFinished) {
    }

    @Override
    public void onFinish() {
        // The flag is set before the dialog closes, so anything woken by the dismissal already
        // sees expired as true.
        owner.timeoutFlag.expired = true;
        if (owner.dialog != null && owner.dialog.isShowing()) {
            owner.dialog.dismiss();
        }

        if (owner.listener != null) {
            owner.listener.onDismissed();
        }
    }
}
