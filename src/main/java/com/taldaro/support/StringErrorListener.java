/*
 * Adapts Volley's error listener for string requests to an ErrorCallback by handing each error to
 * VolleyRequests.deliverError. That method turns the error into one message and ignores a null
 * callback.
 */
package com.taldaro.support;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class StringErrorListener implements Response.ErrorListener {
    final ErrorCallback callback;

    StringErrorListener(ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        VolleyRequests.deliverError(error, callback);
    }
}
