/*
 * Receives SeasonInfoTask's result: the raw response body, or a server error signal.
 */
package com.taldaro.container.check;

public interface SeasonInfoListener {
    void onResponse(String season);
    void onError();
}
