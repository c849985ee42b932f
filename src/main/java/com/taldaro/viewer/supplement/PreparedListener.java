/*
 * Runs when the video is prepared: the player records its duration and hides the loading
 * animation, and if restoreState asked for a paused resume, the flag is cleared and
 * SeekResetRunnable is posted to pause.
 */
package com.taldaro.viewer.supplement;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoPlayerView player;

    PreparedListener(VideoPlayerView videoPlayerView) {
        player = videoPlayerView;
    }

    @Override
    public void onPrepared(MediaPlayer mediaplayer) {
        player.onVideoPrepared();
        if (player.resumePending) {
            player.resumePending = false;
            player.post(new SeekResetRunnable(this));
        }
    }
}
