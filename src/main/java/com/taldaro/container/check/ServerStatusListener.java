/*
 * Receives ServerStatusTask's result: true when the reply was not OK, or an error.
 */
package com.taldaro.container.check;

public interface ServerStatusListener {
    void onResult(boolean notOk);
    void onError();
}
