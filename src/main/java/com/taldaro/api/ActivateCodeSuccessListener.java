/*
 * Success listener for activateWithCode: when a ResponseListener was given, the raw body goes to
 * ApiClient.handleResponse, which reports success or the server's error code; otherwise the body
 * is dropped.
 */
package com.taldaro.api;

import com.taldaro.support.SuccessCallback;

class ActivateCodeSuccessListener implements SuccessCallback {

    final ApiClient client;
    final ResponseListener callback;

    ActivateCodeSuccessListener(ApiClient client, ResponseListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String response) {
        if (callback != null) {
            client.handleResponse(response, callback);
        }
    }

}
