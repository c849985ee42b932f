/*
 * Turns user drags on the seek bar into seeks. Progress set by showProgress arrives with fromUser
 * false and is ignored.
 */
package com.taldaro.viewer.video;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final VideoActivity activity;

    SeekBarListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser && activity.duration > 0) {
            // Maps progress 0..1000 to milliseconds in long math; e.g. duration 90000 and progress
            // 250 give 22500.
            int position = (int) ((long) activity.duration * progress / 1000);
            activity.videoView.seekTo(position);
            activity.updateProgress();
            // Stores the new position at once, without waiting for a pause.
            WatchHistory.savePosition(activity.getApplicationContext(), activity.sourcePath, position);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
