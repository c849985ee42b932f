/*
 * Toggles playback from the play button: it pauses when the video is playing and resumes
 * otherwise, and does nothing once release has set the video view to null.
 */
package com.taldaro.viewer.supplement;

import android.view.View;

class ControlClickListener implements View.OnClickListener {
    final VideoPlayerView player;

    ControlClickListener(VideoPlayerView videoPlayerView) {
        player = videoPlayerView;
    }

    @Override
    public void onClick(View v) {
        if (player.videoView != null) {
            if (player.videoView.isPlaying()) {
                player.pausePlayback();
            } else {
                player.resumePlayback();
            }
        }
    }
}
