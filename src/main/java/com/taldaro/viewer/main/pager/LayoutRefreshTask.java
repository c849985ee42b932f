/*
 * Runnable that attach posts to the pager, so the controller's applyLayoutSize runs on a later
 * turn of the UI queue.
 */
package com.taldaro.viewer.main.pager;

class LayoutRefreshTask implements Runnable {
    final ViewerPagerController owner;

    LayoutRefreshTask(ViewerPagerController controller) {
        this.owner = controller;
    }

    @Override
    public void run() {
        owner.applyLayoutSize();
    }
}
