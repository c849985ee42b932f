/*
 * Receives either a response body or a status code with a message.
 */
package com.taldaro.api;

public interface ResponseListener {
    void onResult(String result);
    void onError(int statusCode, String message);
}
