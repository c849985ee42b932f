package com.taldaro.view;

/**
 * Interface to define callback-methods for {@link PinchBaseLayout} to facilitate other views in the
 * system being notified of the zoom behavior
 *
 */
public interface ZoomListener {
    /**
     * Called from disableScrolling, which runs again on every pinch start.
     */
    void onZoomStart();

    /**
     * Called every time enableScrolling runs.
     */
    void onZoomEnd();
}
