/*
 * Drives the recording display as a message loop that reschedules itself. Each message reads the
 * owner's recorder, updates its views, stops the recording past the time limit and posts the next
 * message 100 ms later. The loop ends when a message finds the owner's recorder null.
 */
package com.taldaro.viewer.audio;

import android.os.Handler;
import android.os.Message;

import com.taldaro.util.DateTimeUtils;
import com.taldaro.viewer.R;

/**
 * Updates the time text, progress bar and blinking button every 100 ms while the owner has a
 * recorder.
 */
class RecordingTickHandler extends Handler {

    final RecorderControlView owner;
    /**
     * blinkOn picks the button image, and tickCount counts ticks since the last toggle.
     */
    private boolean blinkOn = false;
    private int tickCount = 0;

    RecordingTickHandler(RecorderControlView control) {
        super();
        this.owner = control;
    }

    @Override
    public void handleMessage(Message msg) {
        if (owner.recorder != null) {
            // The level is truncated to int and used as progress against the bar's maximum of 60.
            int position = (int) owner.recorder.getLevel();

            long millis = owner.recorder.getElapsedTime();
            if (owner.showCountdown) {
                // Countdown mode shows the time left: after 30000 ms elapsed it shows 90500 ms.
                owner.timeText.setText(DateTimeUtils.formatDuration(120500L - millis));
            } else {
                owner.timeText.setText(DateTimeUtils.formatDuration(millis));
            }


            // owner.stop() clears the recorder, yet this tick still queues one more message. That
            // message finds no recorder and ends the chain.
            if (120500L < millis) {
                owner.stop();
            }

            // Post-increment means the blink toggles on every eighth tick: eight ticks of 100 ms
            // gives about 800 ms.
            if (tickCount++ == 7) {
                toggleBlink();
            }

            owner.progressBar.setProgress(position);
            // The next tick goes through owner.tickHandler, which RecorderControlView sets to this
            // handler, so removeMessages(0) there cancels it.
            owner.tickHandler.sendEmptyMessageDelayed(0, 100L);
        }
    }

    private void toggleBlink() {
        blinkOn = !blinkOn;
        tickCount = 0;
        owner.recordButton.setImageResource(
                blinkOn ? R.drawable.recorder_blink_on : R.drawable.recorder_blink_off);

    }

}
