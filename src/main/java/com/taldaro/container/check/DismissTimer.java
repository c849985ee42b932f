/*
 * Closes a dialog after a timeout and reports the timeout through a shared flag and a listener.
 * The countdown is built in the constructor but only runs once startWithListener is called, and
 * cancelTimer stops it before it fires.
 */
package com.taldaro.container.check;

import android.app.Dialog;
import android.os.CountDownTimer;

/**
 * 지정된 시간 후의 항목 처리
 */
public class DismissTimer {
    /**
     * A DismissCountDown built with this object as owner; it reads the package-private dialog,
     * timeoutFlag and listener fields directly.
     */
    private CountDownTimer timer;
    Dialog dialog;
    private long timeoutMillis;
    TimeoutFlag timeoutFlag;

    DismissListener listener;

    public DismissTimer(Dialog dialog, TimeoutFlag flag) {
        this.dialog = dialog;
        this.timeoutFlag = flag;
        // Defaults to 5000 ms, about five one-second ticks before the dismissal fires.
        this.timeoutMillis = 5000;
        initTimer();
    }

    public DismissTimer(Dialog dialog, TimeoutFlag flag, long timeoutMillis) {
        this.dialog = dialog;
        this.timeoutFlag = flag;
        this.timeoutMillis = timeoutMillis;
        initTimer();
    }

    private void initTimer() {
        this.timer = new DismissCountDown(this, timeoutMillis,1000);
    }

    /**
     * The listener is assigned before start so that onFinish never reads a stale value.
     */
    public void startWithListener(DismissListener listener) {
        this.listener = listener;
        timer.start();
    }

    /**
     * After cancelling, onFinish does not run, so neither the flag nor the listener is touched.
     */
    public void cancelTimer() {
        timer.cancel();
    }
}
