/*
 * Called by RecordingDragButton: show on press, onDragEnd after release.
 */
package com.taldaro.viewer.audio;

public interface DragCallback {

    void show();

    void onDragEnd();
}
