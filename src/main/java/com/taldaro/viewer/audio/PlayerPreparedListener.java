/*
 * Starts playback as soon as the player is prepared, shows the playing icon and restarts the
 * progress updates.
 */
package com.taldaro.viewer.audio;

import android.media.MediaPlayer;

import com.taldaro.viewer.res.DrawableIds;

class PlayerPreparedListener implements android.media.MediaPlayer.OnPreparedListener {
  final PlayerController owner;

  PlayerPreparedListener(PlayerController owner) {
    this.owner = owner;
  }

  @Override public void onPrepared(MediaPlayer mp) {
    owner.mediaPlayer.start();
    owner.playButton.setImageResource(DrawableIds.iconPlaying);
    // Clearing pending message 0 before sending it again keeps only one progress-update message
    // queued.
    owner.progressHandler.removeMessages(0);
    owner.progressHandler.sendEmptyMessage(0);
  }
}
