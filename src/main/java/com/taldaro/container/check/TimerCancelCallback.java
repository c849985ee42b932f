/*
 * Timeout listener for the time check: when the dismiss countdown ends first, it cancels the
 * pending task and falls back to UpdateChecker.saveValidTime using the check's starting timestamp.
 */
package com.taldaro.container.check;

import android.content.Context;

final class TimerCancelCallback implements DismissListener {
    final TimeCheckTask task;
    final Context context;
    final String timeKey;

    TimerCancelCallback(TimeCheckTask task, Context context, String timeKey) {
        this.task = task;
        this.context = context;
        this.timeKey = timeKey;
    }

    @Override
    public void onDismissed() {
        // A null task is tolerated; the saved time is still updated below.
        if (task != null) {
            task.cancel(true);
        }
        // Same fallback as TimeCheckCallback.onError, so a timeout and a failed request leave the
        // same state.
        UpdateChecker.saveValidTime(context, timeKey);
    }
}
