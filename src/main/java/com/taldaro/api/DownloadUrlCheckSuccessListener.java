/*
 * Success listener for requestDownloadUrlRetry: it asks ResponseParser for a zip download URL and
 * hands that URL straight to the caller; without one, the body goes through
 * ApiClient.handleResponse for its result code.
 */
package com.taldaro.api;

import com.taldaro.support.SuccessCallback;

class DownloadUrlCheckSuccessListener implements SuccessCallback {

    final ApiClient client;
    final ResponseListener callback;

    DownloadUrlCheckSuccessListener(ApiClient client, ResponseListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A null response or a missing listener ends the call here, with no callback at all.
        if (response != null && callback != null) {
            String downloadUrl = ResponseParser.getDownloadZipUrl(response);
            if (downloadUrl != null) {
                callback.onResult(downloadUrl);

            } else {
                client.handleResponse(response, callback);
            }
        }
    }
}
