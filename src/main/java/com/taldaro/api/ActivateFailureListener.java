/*
 * Failure listener for activate: a failed request is reported to the caller's ResponseListener as
 * ERROR_CODE_408 with the original message, or ignored when no listener exists.
 */
package com.taldaro.api;

import com.taldaro.support.ErrorCallback;

class ActivateFailureListener implements ErrorCallback {

    final ApiClient client;
    final ResponseListener callback;

    ActivateFailureListener(ApiClient client, ResponseListener callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onError(String errorMessage) {
        if (callback != null) {
            callback.onError(ApiClient.ERROR_CODE_408, errorMessage);
        }
    }
}
