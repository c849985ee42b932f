/*
 * Shows and starts the loading animation kept as the thumbnail's background, for streamed sources
 * only; VideoPlayerView posts it 300 ms after starting playback, and onVideoPrepared stops it.
 */
package com.taldaro.viewer.supplement;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

class StartIconRunnable implements Runnable {
    final VideoPlayerView player;

    StartIconRunnable(VideoPlayerView videoPlayerView) {
        player = videoPlayerView;
    }

    @Override
    public void run() {
        if (player.sourceType == 104) {
            AnimationDrawable animation = (AnimationDrawable) player.thumbnailView.getBackground();
            player.thumbnailView.setVisibility(View.VISIBLE);
            animation.start();
        }
    }
}
