/*
 * Success callback that hands a response body to the ApiClient it was built with, for handling
 * against the stored listener.
 */
package com.taldaro.api;

import com.taldaro.support.SuccessCallback;

class ContentCallback implements SuccessCallback {
    final ApiClient downloader;
    final ResponseListener listener;

    ContentCallback(ApiClient downloader, ResponseListener callback) {
        super();
        this.downloader = downloader;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        // With a null listener the result is dropped and ApiClient is never called.
        if (listener != null)
            downloader.handleResponse(result, listener);
    }
}
