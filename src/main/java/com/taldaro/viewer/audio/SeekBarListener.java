/*
 * Seeks the player when the user moves the seek bar.
 */
package com.taldaro.viewer.audio;

import android.widget.SeekBar;

class SeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final PlayerController panel;

    SeekBarListener(PlayerController panel) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user changes seek, so ProgressHandler's own setProgress calls do not loop back. For
        // example, a 60000 ms recording at progress 250 seeks to 15000 ms.
        if (fromUser && panel.mediaPlayer != null) {
            // handle user seek
            int duration = panel.mediaPlayer.getDuration();
            int pos = (int) ((long) duration * panel.seekBar.getProgress() / 1000);

            panel.mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
