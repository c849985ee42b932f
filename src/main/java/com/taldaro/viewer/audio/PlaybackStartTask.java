/*
 * Posts an EndTime event carrying the controller's recording id, which
 * PlayerController.onStartDownload matches to show loading.
 */
package com.taldaro.viewer.audio;

import com.taldaro.model.EndTime;
import com.taldaro.model.EventBus;

class PlaybackStartTask implements Runnable {

    final PlayerController panel;

    PlaybackStartTask(PlayerController panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        EventBus.post(new EndTime(panel.recordingId));
    }
}
