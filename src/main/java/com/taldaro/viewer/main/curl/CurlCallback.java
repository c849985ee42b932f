/*
 * Declares the hooks CurlRenderer calls each frame, on page resize and once the surface is
 * created.
 */
package com.taldaro.viewer.main.curl;

/**
 * Callbacks from CurlRenderer.
 */
public interface CurlCallback {
    void onFrameStart();

    void onPageSizeChanged(int width, int height);

    void onSurfaceReady();
}
