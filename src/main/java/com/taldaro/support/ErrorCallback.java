package com.taldaro.support;

public interface ErrorCallback {
    /**
     * Receives UNAUTHORIZED_MESSAGE, TIMEOUT_MESSAGE or the error's own message, which may be
     * null.
     */
    public void onError(String errorMessage);
}
