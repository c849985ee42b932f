/*
 * Adapts Volley's string response listener to SuccessCallback and passes the body through
 * unchanged. A null callback turns every response into a no-op.
 */
package com.taldaro.support;

import com.android.volley.Response;

final class StringSuccessListener implements Response.Listener<String> {
    final SuccessCallback callback;

    StringSuccessListener(SuccessCallback successCallback) {
        this.callback = successCallback;
    }

    @Override
    public void onResponse(String response) {
        deliverResponse(response);
    }

    public void deliverResponse(String response) {
        if (callback != null) {
            callback.onSuccess(response);
        }
    }
}
