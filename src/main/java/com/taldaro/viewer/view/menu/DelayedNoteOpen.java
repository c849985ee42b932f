package com.taldaro.viewer.view.menu;

/**
 * Starts the read-aloud panel if the page is still the current one.
 */

class DelayedNoteOpen implements Runnable {

    final LinearBaseMenu host;
    final int page;

    DelayedNoteOpen(LinearBaseMenu host, int page) {
        this.host = host;
        this.page = page;
    }

    @Override
    public void run() {

        // for skipped pages
        if (host.renderer.getCurrentPage() == page) {

            // Starts only if the page is still current after the delay. readAloudPanel was
            // non-null when this runnable was posted.
            host.readAloudPanel.startReading(host.renderer, page);
        }
    }
}
