/*
 * Adapts Volley's error listener for JSON requests to an ErrorCallback by handing each error to
 * VolleyRequests.deliverError. That method turns the error into one message and ignores a null
 * callback.
 */
package com.taldaro.support;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class JsonErrorListener implements Response.ErrorListener {
    final ErrorCallback callback;

    JsonErrorListener(ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyRequests.deliverError(error, callback);
    }
}
