/*
 * Turns user drags on the seek bar into seeks: a bar position from 0 to 1000 is scaled to
 * milliseconds of the known duration, the player refreshes its views, and the new position is
 * stored in WatchHistory.
 */
package com.taldaro.viewer.supplement;

import android.widget.SeekBar;

import com.taldaro.viewer.video.WatchHistory;

class SeekListener implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayerView player;

    SeekListener(VideoPlayerView videoPlayerView) {
        player = videoPlayerView;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // require empty body
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // require empty body
    }

    @Override
    public void onProgressChanged(SeekBar seekBar , int progress , boolean fromUser) {
        // Changes made by code, such as updateProgressViews setting the bar, are skipped here so
        // they don't feed back into a seek.
        if (fromUser && player.videoView != null) {
            if (player.duration > 0) {
                // The long cast keeps the product out of int overflow; e.g. a duration of 120000
                // ms and progress 250 give 120000*250/1000 = 30000 ms.
                int dest = (int) ((long) player.duration * progress / 1000);
                player.videoView.seekTo(dest);
                player.updateProgress();

                WatchHistory.savePosition(player.context, player.sourcePath, dest);
            }
        }
    }
}
