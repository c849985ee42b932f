/*
 * Runs two 100 ms loops that reschedule themselves on one handler: message 101 follows recording
 * and message 102 follows playback. Each pass reschedules only while its condition holds. The
 * recording loop therefore ends once elapsed time passes MAX_RECORD_MS, and the playback loop ends
 * when playback stops or the duration is 0.
 */
package com.taldaro.viewer.view.audio;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.taldaro.util.DateTimeUtils;
import com.taldaro.viewer.DrawableIds2;
import com.taldaro.viewer.player.AudioRecorder;

/**
 * Recording state handler
 *
 * During recording blinks the indicator and updates time and waveform.
 * During playback updates the progress bar and times.
 */
class RecordHandler extends Handler {

	final RecordView recordView;

    /**
     * Current indicator state, and the passes since it last flipped.
     */
    private boolean blinking = false;
    private int blinkCount = 0;

	RecordHandler(RecordView ref) {
		super();
		recordView = ref;
	}

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // waveform update
            case 101: {
                updateWaveform();
                break;
            }

            // progress bar update
            case 102: {
                updateProgress();
                break;
            }
        }
    }

    private void toggleBlink() {
        blinking = !blinking;
        blinkCount = 0;
        if (recordView.recordIndicator != null) {
            recordView.recordIndicator.setBackgroundResource(blinking ?
                    DrawableIds2.BLINK_ON : DrawableIds2.BLINK_OFF);
        }
    }

    private void updateWaveform() {

        // Pixels per level unit are the frame width minus 22, spread over AudioRecorder.MAX_LEVEL;
        // the bar width is that value times the current level.
        double width = (recordView.waveFrame.getWidth() - 22) / AudioRecorder.MAX_LEVEL;
        double ratio = recordView.getRatio();
        ViewGroup.LayoutParams layoutParams = recordView.waveImage.getLayoutParams();
        layoutParams.width = (int)(width * ratio);
        recordView.waveImage.setLayoutParams(layoutParams);

        // recording stops at MAX_RECORD_MS
        if (recordView.getElapsed() > BaseRecordView.MAX_RECORD_MS) {
            // Stopping the recorder and returning without rescheduling ends the 101 loop.
            recordView.stopPlayer();
            return;
        }

        // update time for each 100ms
        recordView.timeText.setText(DateTimeUtils.formatDuration(recordView.getElapsed()));

        // blink 8 * 100ms
        if (blinkCount++ == 7) {
            // blinkCount is 7 on the eighth pass, so the indicator flips every 8 x 100 ms = 800
            // ms; toggleBlink resets the count.
            toggleBlink();
        }

        // send next progress update notification
        recordView.handler.sendEmptyMessageDelayed(101, 100);
    }

    private void updateProgress() {

        // No reschedule once playback has stopped, which ends the 102 loop.
        if (recordView.isPlaying()) {

            int position = recordView.getCurrentPosition();
            int duration = recordView.getDuration();

            // Progress runs from 0 to 1000: at 1500 ms of 6000 ms it is 1500 * 1000 / 6000 = 250,
            // and the end text shows the remaining 4500 ms.
            if (duration > 0) {

                // set progress and time
                recordView.seekBar.setProgress(position * 1000 / duration);
                recordView.startTimeText.setText(DateTimeUtils.formatDuration(position));
                recordView.endTimeText.setText(DateTimeUtils.formatDuration(duration - position));

                // send next progress update notification
                recordView.handler.sendEmptyMessageDelayed(102, 100);
            }
        }
    }
}
