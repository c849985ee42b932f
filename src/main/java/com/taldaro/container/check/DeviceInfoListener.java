/*
 * Receives DeviceInfoTask's outcome: whether the device is registered, or an error.
 */
package com.taldaro.container.check;

public interface DeviceInfoListener {
    void onResult(boolean res);
    void onError();
}
