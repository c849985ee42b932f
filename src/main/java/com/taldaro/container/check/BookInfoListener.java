/*
 * Receives BookInfoTask's outcome: availability as a boolean, or a server error.
 */
package com.taldaro.container.check;

public interface BookInfoListener {
    void onResult(boolean available);
    void onError();
}
