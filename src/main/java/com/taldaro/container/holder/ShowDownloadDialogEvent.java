package com.taldaro.container.holder;

/**
 * Holds a retry count; any int is accepted, including negatives.
 */
public class ShowDownloadDialogEvent {

    public int retries;

    public ShowDownloadDialogEvent(int retry) {
        retries = retry;
    }

}
