/*
 * Forwards the media player's end-of-playback callback to VideoActivity.onPlaybackCompleted, which
 * stores position 0 and moves the controls to the end.
 */
package com.taldaro.viewer.video;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {

    final VideoActivity activity;

    CompletionListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.onPlaybackCompleted();
    }
}
