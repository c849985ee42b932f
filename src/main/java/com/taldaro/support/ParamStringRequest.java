/*
 * A Volley string request that takes its form parameters and headers from the caller. Volley
 * form-encodes the map returned by getParams into the body of methods that send one, and a null
 * map means no body. A null header map falls back to the superclass headers.
 */
package com.taldaro.support;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

final class ParamStringRequest extends StringRequest {
    final Map params;
    final Map headers;

    ParamStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map params, Map headers) {
        super(method, url, listener, errorListener);
        this.params=params;
        this.headers=headers;
    }

    @Override
    protected Map<String,String> getParams() {
        return params;
    }

    @Override public Map<String, String> getHeaders() throws AuthFailureError {
        return headers == null ? super.getHeaders() : headers;
    }
}
