/*
 * Handler created with the activity that keeps re-posting a message to itself to refresh time
 * labels, seek bar and subtitle.
 */
package com.taldaro.viewer.video;

import android.os.Handler;
import android.os.Message;

class ProgressHandler extends Handler {

    final VideoActivity activity;

    ProgressHandler(VideoActivity activity) {
        super();
        this.activity = activity;
    }

    // Reschedules itself every 200 ms while playing
    @Override
    public void handleMessage(Message msg) {
        // The code 1000 equals VideoActivity.PROGRESS_MESSAGE, so the activity's removeMessages
        // calls stop this loop.
        activity.progressHandler.removeMessages(1000);
        activity.progressHandler.sendEmptyMessageDelayed(1000, 200L);
        activity.updateProgress();
    }
}
