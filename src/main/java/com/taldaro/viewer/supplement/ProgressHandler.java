/*
 * Drives the progress tick: each message drops any pending copy, queues the next one 200 ms later
 * so one tick stays queued, then refreshes the time labels, seek bar and subtitle.
 */
package com.taldaro.viewer.supplement;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {
    final VideoPlayerView player;

    ProgressHandler(VideoPlayerView videoPlayerView) {
        player = videoPlayerView;
    }

    @Override
    public void handleMessage(Message msg) {
        player.progressHandler.removeMessages(1000);
        player.progressHandler.sendEmptyMessageDelayed(1000, 200L);
        player.updateProgress();
    }
}
