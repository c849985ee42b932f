/*
 * Same forwarding as ContentCallback: a successful response string goes to
 * ApiClient.handleResponse together with the stored listener.
 */
package com.taldaro.api;

import com.taldaro.support.SuccessCallback;

class DownloaderCallback implements SuccessCallback {
    final ApiClient downloader;
    final ResponseListener listener;

    DownloaderCallback(ApiClient downloader, ResponseListener callback) {
        super();
        this.downloader = downloader;
        this.listener = callback;
    }

    @Override
    public void onSuccess(String result) {
        // Without a listener the result is discarded unseen.
        if (listener != null)
            downloader.handleResponse(result, listener);
    }
}
