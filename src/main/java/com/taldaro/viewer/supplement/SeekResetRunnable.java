/*
 * Posted after preparation when restoreState was told the video was not playing; it pauses the
 * player and refreshes its progress display.
 */
package com.taldaro.viewer.supplement;

class SeekResetRunnable implements Runnable {

    final PreparedListener listener;

    SeekResetRunnable(PreparedListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.player.pausePlayback();
        listener.player.updateProgress();
    }
}
