/*
 * Re-exports Volley's request method codes so callers of VolleyRequests can pass them without
 * importing Volley.
 */
package com.taldaro.support;

import com.android.volley.Request;

public interface HttpMethod {
    public int GET = Request.Method.GET;
    public int POST = Request.Method.POST;
    public int PUT = Request.Method.PUT;
    public int DELETE = Request.Method.DELETE;
}
