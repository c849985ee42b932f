/*
 * Forwards the video view's end-of-playback callback to VideoPlayerView.onPlaybackComplete, which
 * stores position zero and shows the finished state.
 */
package com.taldaro.viewer.supplement;

import android.media.MediaPlayer;

class CompletionListener implements MediaPlayer.OnCompletionListener {
    final VideoPlayerView player;

    CompletionListener(VideoPlayerView videoPlayerView) {
        player = videoPlayerView;
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        player.onPlaybackComplete();
    }
}
