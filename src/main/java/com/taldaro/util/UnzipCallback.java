/*
 * Notified by UnzipTask on the main thread with the outcome and the target directory.
 */
package com.taldaro.util;

public interface UnzipCallback
{
    public void onUnzipFinished(boolean succeeded, String directoryPath);
}
