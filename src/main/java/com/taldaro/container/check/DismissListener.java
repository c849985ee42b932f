/*
 * Callback that a DismissTimer invokes once its countdown ends, after its dialog has been closed.
 */
package com.taldaro.container.check;

public interface DismissListener {
    void onDismissed();
}
