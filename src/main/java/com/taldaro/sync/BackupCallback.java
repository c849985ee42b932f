/*
 * Receives the outcome of a backup: completed, failed or cancelled.
 */
package com.taldaro.sync;

public interface BackupCallback {
    void onComplete();
    void onError();
    void onCancel();
}
