/*
 * Builds Volley string and JSON requests, gives each the same retry policy, and adds them to the
 * shared queue from VolleySingleton. The public request methods differ only in which of method,
 * params, headers and callbacks they fill in. Each one ends in enqueueStringRequest or
 * enqueueJsonRequest, which wrap the callbacks in listener adapters that Volley calls when the
 * request completes. Failures go through deliverError, which reduces each one to a single message.
 * Overloads without an ErrorCallback pass null, so their failures are dropped.
 */
package com.taldaro.support;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

import org.json.JSONObject;

public class VolleyRequests {

    /**
     * deliverError sends these fixed strings, so callers can compare against them to tell a 401 or
     * a timeout apart from other errors.
     */
    public static final String UNAUTHORIZED_MESSAGE = "UNAUTHORIZED";
    public static final String TIMEOUT_MESSAGE = "Request timeout. please check network status.";

    /**
     * Allows up to 3 retries after the first attempt, 4 attempts in all.
     */
    private static final int MAX_RETRIES = 3;
    private static final int TIMEOUT_MS = 5 * 1000;// 5 seconds
    /**
     * On each retry, DefaultRetryPolicy adds the current timeout times this multiplier. The
     * timeouts run 5 s, 15 s, 45 s, then 135 s, so a request that keeps timing out can take about
     * 200 s before the error callback fires.
     */
    private static final float BACKOFF_MULTIPLIER = 2f;

    ///////////////////////////////////////////////////////////////////////////
    // STRING REQUESTS
    ///////////////////////////////////////////////////////////////////////////

    public static RetryPolicy createRetryPolicy() {
        // Each request gets a new policy, because DefaultRetryPolicy keeps the retry count and
        // current timeout as its own state.
        return new DefaultRetryPolicy(TIMEOUT_MS, MAX_RETRIES, BACKOFF_MULTIPLIER);
    }

    /**
     * Shared tail of all string requests: it wraps the callbacks, attaches a fresh retry policy
     * and enqueues the request. Either callback may be null, in which case the listener adapters
     * and deliverError do nothing.
     */
    private static void enqueueStringRequest(Context context, int method, String url, final Map<String, String> params, final Map<String, String> headers, SuccessCallback successCallback, ErrorCallback errorCallback) {
        Response.Listener<String> listener = new StringSuccessListener(successCallback);
        Response.ErrorListener errorListener = new StringErrorListener(errorCallback);
        StringRequest request = new ParamStringRequest(method, url, listener, errorListener, params, headers);
        request.setRetryPolicy(createRetryPolicy());
        // Lets Volley store responses and reuse them according to their cache headers.
        request.setShouldCache(true);
        // The queue comes from VolleySingleton and is shared by every request.
        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        queue.add(request);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Simple String Requests
    ///////////////////////////////////////////////////////////////////////////

    public static void requestString(Context context, String url, SuccessCallback successCallback) {
        // Fixed to GET with no params, headers or error callback, so failures reach no one.
        enqueueStringRequest(context, Request.Method.GET, url, null, null, successCallback, null);
    }

    public static void requestStringWithMethod(Context context, int method, String url, SuccessCallback successCallback) {
        enqueueStringRequest(context, method, url, null, null, successCallback, null);
    }

    /**
     * Volley sends params only for methods whose body it fills from getParams, such as POST or
     * PUT.
     */
    public static void requestStringWithParams(Context context, int method, String url, Map<String, String> params, SuccessCallback successCallback) {
        enqueueStringRequest(context, method, url, params, null, successCallback, null);
    }

    public static void requestStringWithErrorListener(Context context, int method, String url, SuccessCallback successCallback, ErrorCallback errorCallback) {
        enqueueStringRequest(context, method, url, null, null, successCallback, errorCallback);
    }

    public static void requestStringWithParamsAndErrorListener(Context context, int method, String url, Map<String, String> params, SuccessCallback successCallback, ErrorCallback errorCallback) {
        enqueueStringRequest(context, method, url, params, null, successCallback, errorCallback);
    }

    public static void requestStringWithParamsAndHeaders(Context context, int method, String url, Map<String, String> params, Map<String, String> headers, SuccessCallback successCallback) {
        enqueueStringRequest(context, method, url, params, headers, successCallback, null);
    }

    public static void requestStringFull(Context context, int method, String url, Map<String, String> params, Map<String, String> headers, SuccessCallback successCallback, ErrorCallback errorCallback) {
        enqueueStringRequest(context, method, url, params, headers, successCallback, errorCallback);
    }
    ///////////////////////////////////////////////////////////////////////////
    // JSON REQUESTS
    ///////////////////////////////////////////////////////////////////////////

    public static void requestJson(Context context, int method, String url, JSONObject jsonObject,final Map<String, String> headers, SuccessCallback successCallback) {
        // No error callback is passed, so failures of this request are dropped.
        enqueueJsonRequest(context, method, url, jsonObject, headers, successCallback, null);
    }

    public static void requestJsonWithErrorListener(Context context, int method, String url, JSONObject jsonObject, final Map<String, String> headers, SuccessCallback successCallback, ErrorCallback errorCallback) {
        enqueueJsonRequest(context, method, url, jsonObject, headers, successCallback, errorCallback);
    }

    /**
     * JSON counterpart of enqueueStringRequest. The JSONObject, which may be null, becomes the
     * request body, and the success callback receives the response's toString form.
     */
    private static void enqueueJsonRequest(Context context, int method, String url, JSONObject jsonObject, final Map<String, String> headers, SuccessCallback successCallback, ErrorCallback errorCallback) {
        Response.Listener<JSONObject> listener = new JsonSuccessListener(successCallback);
        Response.ErrorListener errorListener = new JsonErrorListener(errorCallback);
        JsonObjectRequest request = new ParamJsonRequest(method, url, jsonObject, listener, errorListener, headers);
        request.setRetryPolicy(createRetryPolicy());
        request.setShouldCache(true);
        RequestQueue queue = VolleySingleton.getRequestQueue(context);
        queue.add(request);
    }

    ///////////////////////////////////////////////////////////////////////////
    // Error Checking
    ///////////////////////////////////////////////////////////////////////////

    static void deliverError(VolleyError error, ErrorCallback errorCallback) {
        // Nothing is delivered when either argument is null. A timeout maps to TIMEOUT_MESSAGE,
        // a 401 always maps to UNAUTHORIZED_MESSAGE, and any other status with an empty message
        // becomes a message naming the status code. Otherwise the error's own message passes
        // through and may be null.
        if (errorCallback != null && error != null) {
            String errorMessage = error.getMessage();
            // Checked first, so a timeout gets TIMEOUT_MESSAGE whatever the response holds.
            if (error instanceof TimeoutError) {
                errorMessage = TIMEOUT_MESSAGE;
            } else if (error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                switch (statusCode) {
                    case 401:
                        errorMessage = UNAUTHORIZED_MESSAGE;
                        break;
                    default:
                        // For example, a 503 whose message is null yields Server error: 503.
                        if (TextUtils.isEmpty(errorMessage)) errorMessage = "Server error: " + statusCode;
                        break;
                }
            }
            errorCallback.onError(errorMessage);
        }
    }
}
