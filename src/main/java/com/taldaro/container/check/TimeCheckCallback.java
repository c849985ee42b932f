/*
 * Handles the outcome of the server time check started by UpdateChecker.checkTime. Each path first
 * cancels the dismiss timer and closes the loading dialog. A valid result stores the check's
 * starting timestamp as the saved time, a rejection shows a warning toast, and an error falls back
 * to UpdateChecker.saveValidTime.
 */
package com.taldaro.container.check;

import android.content.Context;
import android.widget.Toast;

import com.taldaro.eplis.launcher.R;
import com.taldaro.view.AnimatedLoadingDialog;

final class TimeCheckCallback implements TimeCheckListener {
    final DismissTimer timer;
    final AnimatedLoadingDialog dialog;
    final Context context;
    /**
     * Timestamp taken when the check started, in the format produced by getUtcTimestamp.
     */
    final String utcTime;

    TimeCheckCallback(DismissTimer timer, AnimatedLoadingDialog dialog, Context context, String utcTime) {
        this.timer = timer;
        this.dialog = dialog;
        this.context = context;
        this.utcTime = utcTime;
    }

    @Override
    public void onResult(boolean isValid) {
        // Cancelling first stops the timeout path in TimerCancelCallback from also running and
        // saving a time.
        timer.cancelTimer();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        if (isValid) {
            // Overwrites the saved time unconditionally, and this is the only path that can store
            // the first value when none exists yet.
            AppSettings.setValidTime(context, AppSettings.parseUtcTime(utcTime));
        } else {
            Toast.makeText(context, R.string.manipulate_time, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onError() {
        timer.cancelTimer();
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

        // Updates the saved time only if one already exists and has passed.
        UpdateChecker.saveValidTime(context, utcTime);
    }
}
