/*
 * Receives the message text for an available update, which may be null.
 */
package com.taldaro.container.helper;

public interface UpdateListener {
    void onUpdateMessage(String message);
}
