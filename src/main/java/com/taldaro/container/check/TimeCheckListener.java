/*
 * Receives TimeCheckTask's result: the boolean the server returned under utime, or an error.
 */
package com.taldaro.container.check;

public interface TimeCheckListener {
    void onResult(boolean synced);
    void onError();
}
