/*
 * One method, called with the status code once the transfer ends.
 */
package com.taldaro.sync;

/**
 * Result of a voice-note upload or download: 1 on success, a negative status on failure.
 */
public interface RecordChoiceCallback {
    void onChoice(int status);
}
