/*
 * Once the player is prepared, seeks to the start position from the launch intent, which also
 * closes any loading dialog. It then starts or stays paused according to the intent's isPlaying
 * flag.
 */
package com.taldaro.viewer.video;

import android.media.MediaPlayer;

class PreparedListener implements MediaPlayer.OnPreparedListener {

    final VideoActivity activity;

    PreparedListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.seekToStartPosition();
        if (activity.startPlaying) {
            activity.startPlayback();
        } else {
            activity.pausePlayback();
        }
    }
}
