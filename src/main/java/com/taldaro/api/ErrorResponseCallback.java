/*
 * Error callback that reports a failure straight to the listener, without passing it through
 * ApiClient.
 */
package com.taldaro.api;

import com.taldaro.support.ErrorCallback;

class ErrorResponseCallback implements ErrorCallback {
    final ApiClient downloader;
    final ResponseListener listener;

    ErrorResponseCallback(ApiClient downloader, ResponseListener callback) {
        this.downloader = downloader;
        this.listener = callback;
    }

    /**
     * Every error, whatever its cause, reaches the listener with one fixed status code, so only
     * the message string differs; a null listener drops it.
     */
    @Override
    public void onError(String error) {
        // 408: request timeout
        if (listener != null)
            listener.onError(408, error);
    }
}
