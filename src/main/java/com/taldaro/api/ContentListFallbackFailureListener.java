/*
 * Failure listener for listContentWithAndroidId: any request failure reaches the caller's
 * ResponseListener as ERROR_CODE_408 with its message, and is ignored when no listener was
 * supplied.
 */
package com.taldaro.api;

import com.taldaro.support.ErrorCallback;

class ContentListFallbackFailureListener implements ErrorCallback {

    final ApiClient client;
    final ResponseListener callback;

    ContentListFallbackFailureListener(ApiClient client, ResponseListener callback) {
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
