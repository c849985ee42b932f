/*
 * Toggles playback on each play button click. It pauses when the video view reports playing and
 * resumes otherwise; those activity methods also swap the button icon and stop or start the
 * progress loop.
 */
package com.taldaro.viewer.video;

import android.view.View;

class PlayPauseListener implements View.OnClickListener {

    final VideoActivity activity;

    PlayPauseListener(VideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.videoView.isPlaying()) {
            activity.pausePlayback();
        } else {
            activity.resumePlayback();
        }
    }
}
