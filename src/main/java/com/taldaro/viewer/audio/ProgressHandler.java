/*
 * Refreshes a PlayerController's labels and seek bar from its MediaPlayer, and reposts itself
 * every 100 ms for as long as the player is set.
 */
package com.taldaro.viewer.audio;

import android.os.Handler;
import android.os.Message;

import com.taldaro.util.DateTimeUtils;

class ProgressHandler extends Handler {

    final PlayerController panel;

    ProgressHandler(PlayerController panel) {
        this.panel = panel;
    }

    @Override
    public void handleMessage(Message msg) {
        if (panel.mediaPlayer != null) {
            int position = panel.mediaPlayer.getCurrentPosition();
            int duration = panel.mediaPlayer.getDuration();
            // Long math avoids int overflow past about 35 minutes. For example, 15000 of 60000 ms
            // gives 250 of 1000.
            int progress = (int) ((long) position * 1000 / duration);

            panel.positionText.setText(DateTimeUtils.formatDuration(position));
            panel.durationText.setText(DateTimeUtils.formatDuration(duration - position));
            panel.seekBar.setProgress(progress);

            // update every 100 ms while playing
            sendEmptyMessageDelayed(0, 100L);
        }
    }
}
