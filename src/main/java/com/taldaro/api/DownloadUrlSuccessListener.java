/*
 * Success listener for requestDownloadUrl: a URL found by ResponseParser.getDownloadUrl goes
 * straight to onResult; otherwise the body goes through ApiClient.handleResponse for its result
 * code.
 */
package com.taldaro.api;

import com.taldaro.support.SuccessCallback;

class DownloadUrlSuccessListener implements SuccessCallback {

    final ApiClient client;
    final ResponseListener callback;

    DownloadUrlSuccessListener(ApiClient client, ResponseListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        // A null response or a missing listener produces no callback.
        if (response != null && callback != null) {
            String downloadUrl = ResponseParser.getDownloadUrl(response);
            if (downloadUrl != null) {
                callback.onResult(downloadUrl);

            } else {
                client.handleResponse(response, callback);

            }
        }
    }
}
