/*
 * Runs after scheduleNeighborPreload's delay and, unless a drag has cleared scrollPending,
 * requests images either side of pendingPage.
 */
package com.taldaro.viewer.main.pager;

class NeighborPreloadTask implements Runnable {
    final ViewerPagerController owner;

    NeighborPreloadTask(ViewerPagerController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        if (owner.scrollPending) {
            // pendingPage 3 in one-page mode requests page 4, then page 2.
            int page = (owner.pendingPage + 1) * owner.renderer.getSpreadMode();
            owner.loadPageImages(page);
            page = (owner.pendingPage - 1) * owner.renderer.getSpreadMode();
            owner.loadPageImages(page);
        }
    }
}
