/*
 * Receives a new base-to-KRW ratio from both rate listeners.
 */
package com.taldaro.viewer.view;

public interface RatioCallback {

    void onRatioChanged(float ratio);
}
