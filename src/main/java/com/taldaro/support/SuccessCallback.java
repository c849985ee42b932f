/*
 * Receives a successful response body as a string; JSON responses arrive in their toString form.
 */
package com.taldaro.support;

public interface SuccessCallback {
    public void onSuccess(String response);
}
