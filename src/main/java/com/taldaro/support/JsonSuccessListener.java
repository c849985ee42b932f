/*
 * Adapts Volley's JSON response listener to SuccessCallback by converting the JSONObject to its
 * string form, so JSON and string requests share one callback type. A null callback turns every
 * response into a no-op.
 */
package com.taldaro.support;

import com.android.volley.Response;

import org.json.JSONObject;

final class JsonSuccessListener implements Response.Listener<JSONObject> {
    final SuccessCallback callback;

    JsonSuccessListener(SuccessCallback successCallback) {
        this.callback = successCallback;
    }

    @Override
    public void onResponse(JSONObject response) {
        deliverResponse(response);
    }

    public void deliverResponse(JSONObject response) {
        if (callback != null) {
            callback.onSuccess(response.toString());
        }
    }
}
