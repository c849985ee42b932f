/*
 * Callback that receives the upper-cased code and the URL the server returned.
 */
package com.taldaro.container.store;

public interface OnCodeRedeemedListener {
    void onCodeRedeemed(String code, String root);
}
