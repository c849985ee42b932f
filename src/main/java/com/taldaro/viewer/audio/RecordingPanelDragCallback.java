/*
 * Blocks the base panel's detach cleanup during a drag, because bringing the panel to front
 * detaches it.
 */
package com.taldaro.viewer.audio;

class RecordingPanelDragCallback implements DragCallback {

    final RecordingPanel panel;

    RecordingPanelDragCallback(RecordingPanel panel) {
        this.panel = panel;
    }

    @Override
    public void show() {
        panel.lockDetach();
    }

    @Override
    public void onDragEnd() {
        panel.unlockDetach();
    }
}
