/*
 * Resets the position bar and time labels to zero and the full duration when playback finishes,
 * then stops the player via its owner.
 */
package com.taldaro.viewer.audio;

import android.media.MediaPlayer;

import com.taldaro.util.DateTimeUtils;

class PlayerCompletionListener implements MediaPlayer.OnCompletionListener {
  final PlayerController owner;

  PlayerCompletionListener(PlayerController owner) {
    this.owner = owner;
  }

  @Override public void onCompletion(MediaPlayer mp) {
    owner.seekBar.setProgress(0);
    owner.positionText.setText(DateTimeUtils.formatDuration(0L));
    owner.durationText.setText(DateTimeUtils.formatDuration(owner.mediaPlayer.getDuration()));
    owner.stopPlayback();
  }

}
