package com.taldaro.support;

public interface ErrorCallback {
    /**
     * Receives UNAUTHORIZED_MESSAGE, TIMEOUT_MESSAGE, a message naming the server's status code,
     * or the error's own message, which may be null.
     */
    public void onError(String errorMessage);
}
