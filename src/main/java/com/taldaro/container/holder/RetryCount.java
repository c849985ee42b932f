package com.taldaro.container.holder;

/**
 * Holds a retry count; any int is accepted, including negatives.
 */
public class RetryCount {

    public int retries;

    public RetryCount(int retry) {
        retries = retry;
    }

}
