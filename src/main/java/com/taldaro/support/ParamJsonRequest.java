/*
 * A Volley JSON request that sends caller-supplied headers in place of Volley's defaults. A null
 * header map falls back to the superclass headers. The JSON body and listeners go straight to
 * JsonObjectRequest.
 */
package com.taldaro.support;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Map;

import org.json.JSONObject;

final class ParamJsonRequest extends JsonObjectRequest {
    final Map headers;

    ParamJsonRequest(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, Map headers) {
        super(method, url, jsonObject, listener, errorListener);
        this.headers=headers;
    }

    @Override public Map<String, String> getHeaders() throws AuthFailureError {
        return headers == null ? super.getHeaders() : headers;
    }
}
