/*
 * Re-enables the owning DrawerView's tool button; DrawerSaveTask posts it with a delay.
 */
package com.taldaro.viewer.view;

class EnableViewRunnable implements Runnable {
    final DrawerSaveTask task;

    EnableViewRunnable(DrawerSaveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.owner.toolButton.setEnabled(true);
    }
}
